package unnamed;

public class RangeUtil extends GameApplet {
    public RangeUtil() {}
}

package unnamed;

public class TextScroller {
    public Object scrollY;
    public TextScroller() {}
}

package unnamed;

public class StringMap {
    public StringMap() {}
}

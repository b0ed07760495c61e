package unnamed;

public class ListScroller {
    public Object scrollY;
    public ListScroller() {}
}

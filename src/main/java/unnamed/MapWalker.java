package unnamed;

public class MapWalker {
    public int enabled;
    public int id;
    public String message;
    public String name;
    public String text;
    public MapWalker() {}
}

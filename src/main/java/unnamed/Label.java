package unnamed;

public class Label {
    public Label() {}
    public boolean endsWith(String p0) { return false; }
    public int indexOf(String p0) { return 0; }
}

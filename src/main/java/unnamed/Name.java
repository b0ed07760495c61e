package unnamed;

public class Name {
    public Name() {}
    public int compareTo(int p0) { return 0; }
    public boolean endsWith(String p0) { return false; }
}

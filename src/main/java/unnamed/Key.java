package unnamed;

public class Key {
    public Key() {}
    public int compareTo(String p0) { return 0; }
}

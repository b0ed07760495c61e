package unnamed;

public class Key {
    public Key() {}
    public int compareTo(int p0) { return 0; }
}

package unnamed;

public class OwnerName {
    public OwnerName() {}
    public int compareTo(String p0) { return 0; }
}

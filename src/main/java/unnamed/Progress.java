package unnamed;

public class Progress {
    public Progress() {}
    public boolean isSet(int p0, int p1) { return false; }
}

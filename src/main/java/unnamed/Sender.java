package unnamed;

public class Sender {
    public Sender() {}
    public int sendAction(byte p0) { return 0; }
    public int sendLogin(int p0, int p1, int p2, String p3, String p4, String p5, int p6, int p7) { return 0; }
}

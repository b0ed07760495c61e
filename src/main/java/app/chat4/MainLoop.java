package app.chat4;

public class MainLoop {
    public int init() {
        return 0;
    }
}

package app.chat2;

public class Element {
    public int state;

    public FrameAnimation chatCommand(int a0, int a1) {
        return null;
    }

    public int chatCommand(int a0, int a1, int a2) {
        return 0;
    }
}

package app.chat;

public class FrameList {
    public void get(int a0) {}
    public boolean size() { return false; }
}

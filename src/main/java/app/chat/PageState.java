package app.chat;

public class PageState {
    public int maxScroll;
    public int scrollY;
    public int update() { return 0; }
    public int configure(int a0, int a1, int a2, int a3) { return 0; }
    public int scrollTo(int a0, int a1) { return 0; }
}

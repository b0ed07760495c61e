package app.chat4;

public class PageCounter {
    public boolean getCount() {
        return false;
    }
    public int visitCount;
    public int count;
}

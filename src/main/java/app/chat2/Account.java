package app.chat2;

public class Account {
    public static Account current;

    public Object lastTime;
    public void ready() {
    }
}

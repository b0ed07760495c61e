package app.chat2;

public class Account {
    public static Account current;

    public String lastTime;
    public void ready() {
    }
}

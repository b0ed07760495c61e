package app.chat2;

public class Message {

    public void write(String a0) {
    }
}

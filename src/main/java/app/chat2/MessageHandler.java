package app.chat2;

public class MessageHandler {

    public void updateAll() {
    }
}

package app.chat2;

public class ReviveHandler {

    public static void clickRevive() {
    }
}

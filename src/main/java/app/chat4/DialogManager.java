package app.chat4;

public class DialogManager {
    public static void closeAll() {
    }
}

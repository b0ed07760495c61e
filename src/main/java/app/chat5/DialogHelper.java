package app.chat5;

public class DialogHelper {
    public static void accept() {}

}

package app.chat;

public class AccountInfo {
    public static int maxItems;
}

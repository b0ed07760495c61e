package app.chat;

/**
 * The page size for viewing another player's items, one shared static.
 */
public class AccountInfo {
    /** Cells on one page of another player's items. */
    public static int maxItems = 12;
}

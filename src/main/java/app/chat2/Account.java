package app.chat2;

/**
 * The account that is logged in: when it last got ready (logged in).
 */
public class Account {
    public static Account current = new Account();

    public String lastTime = "";

    /** Marks the account logged in now. */
    public void ready() {
        // Stored as decimal text; the field is empty until the first ready().
        lastTime = String.valueOf(Clock.currentSeconds());
    }
}

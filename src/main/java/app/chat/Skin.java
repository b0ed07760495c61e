package app.chat;

/** The panel look: how far a panel's frame scrolls. */
public class Skin {
    /**
     * One shared look for every panel; panelFrame is 0 until something sets it.
     */
    public static Skin current = new Skin();
    public int panelFrame;
}

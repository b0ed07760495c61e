/*
 * Keeps a chatEventHandler string per instance alongside two no-argument methods.
 */
package app.chat2;

public class InputHandler {
    public String chatEventHandler;

    public void clearState() {
    }

    public void cmdListEntry() {
    }
}

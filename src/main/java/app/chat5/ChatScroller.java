/*
 * update takes no action, and the class keeps no state.
 */
package app.chat5;

public class ChatScroller {
    public void update() {}

}

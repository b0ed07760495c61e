package app.chat4;

/** The world state under the name the travel and zone code use for it. */
public class ChatLayout extends GameState {
    /** A dialog was rebuilt: the layout is worked out again on the next frame. */
    public void reset() {
        GameSession.refreshLayout();
    }
}

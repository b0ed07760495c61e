/*
 * Keeps one ActionDispatcher in a static field, created when the class loads. Both clear methods
 * set it to null, and it stays null until cinitclone or _cinitclone runs again.
 */
package app.chat3;

/**
 * Holds a shared ActionDispatcher instance.
 */
public final class SharedState {
    public static ActionDispatcher state;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void _cinitclone() {
        SharedState.state = new ActionDispatcher();
    }

    public static void cinitclone() {
        Static.regClass(63);
        _cinitclone();
    }

    public static void _clears() {
        SharedState.state = null;
    }

    public static void clears() {
        SharedState.state = null;
    }
}

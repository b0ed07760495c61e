/*
 * Holds one static DeferredBatcher. cinitclone registers id 63 and creates a fresh one, while
 * clears leaves gameContext null until cinitclone runs again.
 */
package app.chat2;

public final class SharedState {
    public static DeferredBatcher gameContext;

    static {
        Static.regClass(65);
        cinitclone();
    }

    public static void _cinitclone() {
        gameContext = new DeferredBatcher();
    }

    public static void cinitclone() {
        Static.regClass(63);
        _cinitclone();
    }

    public static void _clears() {
        gameContext = null;
    }

    public static void clears() {
        gameContext = null;
    }
}

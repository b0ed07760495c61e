package unnamed;

public final class SharedData {

    public static DeferredUpdater state;

    static {
        Static.regClass(65);
        cinitclone();
    }


    public static void _cinitclone() {
        state = new DeferredUpdater();
    }

    public static void cinitclone() {
        NHQuyet.regClass(63);
        _cinitclone();
    }

    public static void _clears() {
        state = null;
    }

    public static void clears() {
        state = null;
    }
}

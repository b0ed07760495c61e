package app.chat5;

public final class ResourceHolder {

    static public void _cinitclone() {
        // Fresh ListMenu on each static setup; null after clears until cinitclone runs.
        instance = new ListMenu();
    }
    public static void cinitclone() {
        NHQuyet.regClass(63);
        _cinitclone();
    }
    public static ListMenu instance;
    static public void _clears() {
        instance = null;
    }
    static public void clears() {
        instance = null;
    }
    static {
        // register the class before running its static setup
        Static.regClass(65);
        cinitclone();
    }
} // End class ResourceHolder

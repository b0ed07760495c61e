package app.chat5;

/** The name some files use for ChatConnection. */
public class AppBootstrap extends ChatConnection {
    private AppBootstrap() {
        // Private, so no instance can be made from outside this class. It passes false to
        // ChatConnection.
        super(false);
    }
}

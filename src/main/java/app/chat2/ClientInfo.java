package app.chat2;

/**
 * What the client tells the server about itself.
 */
public class ClientInfo {
    /** The client type sent with LOGIN. */
    public static int clientType = 2;

    public static String getClientVersion() {
        return BuildInfo.version;
    }

    /** The device: the platform name the MIDP runtime gives. */
    public static String getDeviceId() {
        // Never null: this is an empty string when the platform does not say.
        return Clock.getUserAgent();
    }
}

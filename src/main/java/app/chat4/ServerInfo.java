package app.chat4;

/** What the server told about itself; current stays null until the world has been entered. */
public class ServerInfo extends ProgressBarWidget {
    /** Sent as the version field of the login. */
    public static String host = "1";
    public static ServerInfo current;
}

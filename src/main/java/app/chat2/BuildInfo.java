/*
 * Holds the client version string that login sends with the user's credentials.
 */
package app.chat2;

public class BuildInfo {
    public static String version = "2.0.0";
}

/*
 * The client's version string and platform number as static fields.
 */
package app.chat;

public class ClientInfo {
    public static String version = "2.3.5";
    public static int platform;
}

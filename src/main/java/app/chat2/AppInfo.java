/*
 * Holds the version string in one static field, null until assigned.
 */
package app.chat2;

public class AppInfo {
    public static String version;
}

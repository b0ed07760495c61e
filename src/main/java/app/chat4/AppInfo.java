/*
 * One static integer, versionText, shared program-wide and zero until assigned.
 */
package app.chat4;

public class AppInfo {
    public static int versionText;
}

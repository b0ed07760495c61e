/*
 * Two static int fields, close and closeIcon, each 0 until assigned.
 */
package app.chat2;

public class Icons {
    public static int close;
    public static int closeIcon;
}

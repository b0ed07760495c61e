/*
 * Holds one static string field with no behaviour around it.
 */
package app.chat;

public class MenuIcons {
    public static String chatLabel;
}

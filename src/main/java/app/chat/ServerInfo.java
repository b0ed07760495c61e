/*
 * Three static slots typed as Object; readers must cast what they hold.
 */
package app.chat;

public class ServerInfo {
    public static Object current;
    public static Object commandList;
    public static Object menuList;
}

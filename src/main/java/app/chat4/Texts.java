/*
 * Keeps the shared disconnected string, which stays null until some code sets it.
 */
package app.chat4;

public class Texts {
    public static String disconnected;
}

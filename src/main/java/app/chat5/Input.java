/*
 * Two static fields, an int and a user name string, with no methods.
 */
package app.chat5;

public class Input {
    public static int text;

    public static String userName;

}

/*
 * One static subtitle string, null until some other code assigns it.
 */
package app.chat2;

public class TextRes {
    public static String subtitleText;
}

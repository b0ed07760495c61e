/*
 * Two static strings, the default and quantity button captions, null until assigned.
 */
package app.chat2;

public class Labels {
    public static String defaultButton;
    public static String quantityButton;
}

/*
 * A plain holder for one piece of notice text in its public field.
 */
package app.chat4;

public class Notice {
    public String text;
}

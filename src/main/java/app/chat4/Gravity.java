/*
 * Keeps one shared picture, a static MathUtil2, for any class to use.
 */
package app.chat4;

public class Gravity {
    public static MathUtil2 flags;
}

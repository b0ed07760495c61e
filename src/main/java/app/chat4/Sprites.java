/*
 * Keeps one shared MathUtil2, buttonFrame, which stays null until some code assigns it.
 */
package app.chat4;

public class Sprites {
    public static MathUtil2 buttonFrame;
}

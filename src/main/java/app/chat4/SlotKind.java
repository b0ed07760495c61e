/*
 * Keeps a single shared int, kindFirst, which starts at 0.
 */
package app.chat4;

public class SlotKind {
    public static int kindFirst;
}

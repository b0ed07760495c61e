/*
 * Holds one shared static int, charInfo, which stays zero until something assigns it.
 */
package app.chat2;

public class Opcodes {
    public static int charInfo;
}

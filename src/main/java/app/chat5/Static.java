/*
 * Offers one static regClass entry point that takes an int; NHQuyet extends this class.
 */
package app.chat5;

public class Static {
    public static void regClass(int a0) {}

}

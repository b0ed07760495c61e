/*
 * Offers one static regClass entry point that takes an int.
 */
package app.chat2;

public class ClassRegistry {

    public static void regClass(int a0) {
    }
}

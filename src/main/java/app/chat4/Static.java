/*
 * Provides a static regClass(int) method whose body holds no statements.
 */
package app.chat4;

public class Static {
    public static void regClass(int p0) {
    }
}

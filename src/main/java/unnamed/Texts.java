/*
 * Keeps one static string, menuText, initialised to "Menu" and shared across the program.
 */
package unnamed;

public class Texts {
    public static String menuText = "Menu";
    public Texts() {}
}

/*
 * Holds one eagerly created shared instance that carries an int font field.
 */
package app.chat5;

public class Gui {
    public static Gui instance = new Gui();

    public int font;

}

/*
 * One static entries object, with no behaviour.
 */
package app.chat5;

public class Menu {
    public static Object entries;

}

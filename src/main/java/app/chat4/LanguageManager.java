/*
 * A shared instance whose refresh method returns without doing anything.
 */
package app.chat4;

public class LanguageManager {
    public static LanguageManager instance;
    public void refresh() {
    }
}

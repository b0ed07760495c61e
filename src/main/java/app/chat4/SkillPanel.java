/*
 * Offers a static refresh method whose body holds no statements.
 */
package app.chat4;

public class SkillPanel {
    public static void refresh() {
    }
}

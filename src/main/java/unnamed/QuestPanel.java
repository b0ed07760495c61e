/*
 * A MenuScreen2 subtype with nothing beyond its default constructor.
 */
package unnamed;

public class QuestPanel extends MenuScreen2 {
    public QuestPanel() {}
}

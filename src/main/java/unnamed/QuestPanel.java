package unnamed;

public class QuestPanel {
    public QuestPanel() {}
}

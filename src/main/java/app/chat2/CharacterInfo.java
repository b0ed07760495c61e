package app.chat2;

public class CharacterInfo extends BoardLayout {
    public static LineItem chatPanelEntry;
    public static int chatStatus;
    public static LineItem cmdListEntry;
    public static LineItem cmdListName;

    public static void flushSave() {
    }

    public void rebuildMenu() {
    }

    public static void refreshCharacter() {
    }

    public void updateState() {
    }
}

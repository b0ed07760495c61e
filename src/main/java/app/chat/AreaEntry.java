package app.chat;

/** The commands of the area selected in the in-game menu's tab. */
public class AreaEntry {
    public ListItem id;
    public ListItem headerElement;
    public ListItem zone;
    public ListItem lockEntry;
    public ListItem titleElement;
    public ListItem infoList;
    public CommandList sessionMenu = new CommandList("AreaEntry sessionMenu");

    /** The area's own menu. */
    public void showSessionMenu() {
        // A missing title element gives an empty caption instead of a null one.
        GameScreen.dialogs.show(sessionMenu, 2, titleElement == null ? "" : titleElement.label, false, null);
    }
}

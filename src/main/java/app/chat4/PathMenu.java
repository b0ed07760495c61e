package app.chat4;

/**
 * The travel and session rows of the system tab (VecConfigTab): the next path point, the path
 * points, the zone list, the session title (auto recover on or off), the path menu and its hint.
 */
public class PathMenu implements MenuHandler {
    /**
     * The number given to each row is unique across the six rows; handleAction only gives 3 and 4
     * their own cases.
     */
    public ListItem pathNext = new ListItem(Strings.labelCycle, 1, this);
    public ListItem pathPoints = new ListItem(Strings.labelPage, 2, this);
    public ListItem menuTitle = new ListItem(Strings.labelFromSession, 3, this);
    public ListItem zoneSlot = new ListItem(Strings.labelMain, 4, this);
    public ListItem pathMenu = new ListItem(Strings.labelItem, 5, this);
    public ListItem pathHint = new ListItem(Strings.labelHelp, 6, this);

    /** Settings row: forgets the travel path and turns auto recover off. */
    public void clearState() {
        // The path is cleared in the static AutoPlayManager field, so every reader of it sees it
        // gone, not just this menu.
        AutoPlayManager.pathPoints = null;
        GameState.session.autoRecoverEnabled = 0;
        GameSession.showMessage(Strings.labelDone);
    }

    public void handleAction(int action, int param) {
        switch (action) {
        case 3:
            // The session row toggles auto recover; the tab shows the new title when rebuilt.
            GameState.session.autoRecoverEnabled = GameState.session.autoRecoverEnabled == 0 ? 1 : 0;
            GameSession.showMessage(Strings.labelDone);
            break;
        // The zone row changes nothing; it only shows the session name.
        case 4:
            GameSession.showMessage(GameState.session.name);
            break;
        // Every other action code, including unknown ones, shows the notice.
        default:
            GameSession.showMessage(Strings.labelNotice);
            break;
        }
    }
}

package app.chat4;

public class TabManager {
    public static int hasTab;
    public static ProgressBarWidget currentTab() {
        return null;
    }
}

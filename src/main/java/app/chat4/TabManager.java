package app.chat4;

public class TabManager {
    public static boolean hasTab;
    /**
     * Always returns null here, so every caller has to handle a missing tab.
     */
    public static ProgressBarWidget currentTab() {
        return null;
    }
}

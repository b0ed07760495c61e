package app.chat4;

public class GameState extends ProgressBarWidget {
    public static Player player;
    public static Char target;
    public void reset() {
    }
    public static TimerState timer;
    public static ChatView chatView;
    public static int lockTimer;
    public static boolean inputLocked;
    public static StringBuffer noticeLog;
    public static StringBuffer chatLog;
    public static InputState input;
    public static TradeLimits limits;
    public static MenuScreen menu;
    public static Rules rules;
    public static ChatLayout chatLayout;
    public static Cell status;
    public static boolean autoPlay;
    public static ItemList characters;
    public static PageCounter pageCount;
    public static PathMenu getTimeSeconds() {
        return null;
    }
    public static Cell session;
    public static boolean flagB;
    public static boolean flagC;
    public static ItemList entities;
    public static Notice lastNotice;
    public static MapData currentMap;
    public static ItemGridPanel loginScene;
    public static ProgressBarWidget sceneState;
    public static ProgressBarWidget readyState;
    public static Counter lagCounter;
    public static void spawnEffect(int p0, int p1, int p2) {
    }
    public static void spawnTimedEffect(int p0, int p1, int p2, int p3, short p4, byte p5) {
    }
    public static boolean connectionLost;
    public static AnimClock focusedObject;
    public static Hero myHero;
    public static ItemList objectList;
    public static int chatCommand;
    public static Cell layoutData;
    public static Layout layout;
    public static ItemList queue;
    public static int drawBar(Graphics p0, int p1, int p2, int p3, int p4, int p5) {
        return 0;
    }
    public static int fillPanel(Graphics p0, int p1, int p2, int p3, int p4, byte p5) {
        return 0;
    }
    public static MathUtil2 greyMask;
    public static int clamp(int p0, int p1, boolean p2) {
        return 0;
    }
    public static boolean suspended;
    public static Display display;
    public static Minimap cmdListName;
    public static boolean isCellFree(int p0, int p1) {
        return false;
    }
    public static SelectedItem selected;
    public static ChatPanel chatPanel;
    public static ItemList zones;
}

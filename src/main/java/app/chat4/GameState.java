package app.chat4;

public class GameState extends ProgressBarWidget {
    public static Player player;
    public static Object target;
    public void reset() {
    }
    public static Object timer;
    public static Object chatView;
    public static int lockTimer;
    public static boolean inputLocked;
    public static Object noticeLog;
    public static Object chatLog;
    public static Object input;
    public static Object limits;
    public static Object menu;
    public static Object rules;
    public static ChatLayout chatLayout;
    public static Object status;
    public static boolean autoPlay;
    public static ItemList characters;
    public static Object pageCount;
    public static Object getTimeSeconds() {
        return null;
    }
    public static Object session;
    public static boolean flagB;
    public static boolean flagC;
    public static ItemList entities;
    public static Object lastNotice;
    public static Object currentMap;
    public static Object loginScene;
    public static int sceneState;
    public static boolean readyState;
    public static Object lagCounter;
}

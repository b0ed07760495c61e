package app.chat5;

/**
 * Fields marked static here are shared by every GameState2. Only maxMp, mp and autoTeleport belong
 * to one instance.
 */
public class GameState2 extends ButtonState {
    public static int state;

    public static void startMove() {}

    public static int targetX;

    public static int targetY;

    public static int action;

    public static void stopMoving() {}

    public static int targetMode;

    public static int actionMode;

    public static boolean attackPrimed;

    public static SkillSlot[][] skillGrid;

    public static int skillRow;

    public static Skill[] skillTemplates;

    public static int[] skillCooldowns;

    public static int buffReady;

    public static boolean buffDefaultsSet;



    public int maxMp;

    public int mp;

    public static Skill[] itemCooldowns;

    public static int stage;

    public static void advance() {}

    public static Config[][] hotkeyGrid;

    public static int[] validKeys;

    public static ButtonState selectedPlayer;


    public static void resetSession() {}

    /** An NPC's menu is open (the teleport stone's list, the zone list): the bot picks from it rather than walking. */
    public boolean autoTeleport;


























    public static Object listPoint;

    public static PendingMessage activeItem;


    /** Runs the item cooldowns down: each is what is left of its duration since it started. */
    public static void countDownItems(long now) {
        // Before the table exists there is nothing to count down.
        if (itemCooldowns == null) return;
        for (int i = 0; i < itemCooldowns.length; i++) {
            Skill s = itemCooldowns[i];
            // Only running cooldowns are recomputed, and the result never drops below 0. For
            // example, duration 5000 started 3000 ms ago leaves 2000. One at 0 stays at 0.
            if (s != null && s.cooldown > 0) s.cooldown = (int) Math.max(0L, s.duration - (now - s.startTime));
        }
    }
}

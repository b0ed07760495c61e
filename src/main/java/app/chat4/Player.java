/*
 * Combines per-player stats and path fields with static skill and cooldown tables shared by every
 * Player. Attacks read GameState.target and send its id, cast to a short, through the single
 * Sender, with skill byte 0 for a plain hit and 1 for a skill hit.
 */
package app.chat4;

/** The local player: stats, gold, the walking path and the skills the bot uses. */
public class Player extends AnimClock {
    public static int attackMode;
    public static boolean attackReady;
    /**
     * One page of zero slots until something replaces the array.
     */
    public static SkillSlot[][] skillSlots = new SkillSlot[1][0];
    public static int slotPage;
    public static Skill[] skills = new Skill[0];
    public static int[] learnedSkills = new int[64];
    public static int buffEnabled;
    public static boolean thresholdsInitialized;
    public static ItemCooldown[] itemCooldowns = new ItemCooldown[32];

    public int mp;
    public int maxMp;
    public int exp;
    public int gold;
    public int gems;
    public int mountId = -1;
    public int progress;
    public int progressMax = 1;
    public short[] path;
    public int pathIndex;
    public int pathStartX;
    public int pathStartY;
    public int moveStartX;
    public int moveStartY;
    public int lastX;
    public int lastY;
    public int status;
    public boolean locked;
    public String chatText;

    static {
        // Every cooldown entry exists before first use, so lookups into the 32 entries never meet
        // null.
        for (int i = 0; i < itemCooldowns.length; ++i) {
            itemCooldowns[i] = new ItemCooldown();
        }
    }

    /**
     * Clears the shared Cell move target and state together so no stale destination remains.
     */
    public static void clearMove() {
        Cell.state = 0;
        Cell.targetX = 0;
        Cell.targetY = 0;
    }

    /** After a login: the path is dropped and the player stands. */
    public void refreshList() {
        this.path = null;
        this.pathIndex = 0;
        this.status = 0;
    }

    /**
     * Unlike refreshList, this leaves pathIndex and status as they were.
     */
    public void resetState() {
        this.state = 0;
        this.path = null;
    }

    /** Hits the current target. */
    public void doAttack() {
        // With no target, nothing is sent.
        if (GameState.target != null) {
            Sender.get().attack((short) GameState.target.id, (byte) 0);
        }
    }

    public void doSkillAttack() {
        if (GameState.target != null) {
            Sender.get().attack((short) GameState.target.id, (byte) 1);
        }
    }

    /**
     * The index is not sent; only the use flag decides whether a skill hit goes out.
     */
    public void selectSkill(int index, boolean use) {
        if (use) {
            doSkillAttack();
        }
    }
}

package app.chat3;

public final class LotteryTab extends BaseScreen {

    private int selectedIndex;
    private int scrollOffset;
    private int itemCount = 12;
    private int visibleColumns = 6;
    private int visibleRows = 6;
    private int rowOffset = 0;
    private int spinFrame;
    private int spinTarget;
    private int effFrame;
    private int effDelay;
    private static boolean effectPlayed;
    private static boolean closeCommand;
    private boolean spinning;
    private boolean rewardShown;
    public static boolean needsRefresh;
    private TabItem[] effItems;
    private TabItem[] borderPoints;
    private TabItem[] cells;
    private TabItem bonusPoint;
    private static MenuItem effectSprite;
    private static MenuItem animator;
    private static MenuItem overlayPanel;
    private static MenuItem backPanel;
    private static MenuItem fadePanel;
    private static CommandList cmdList;
    private CommandList effEndVec = new CommandList("TabLottery vecEffEnd");
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    private int[] pickedSlots = new int[]{-1, -1, -1, -1};
    private TabItem effItem;
    private TabItem pickedB;
    private TabItem cmdItem;
    private TabItem endItem;
    private float easeProgress;
    private float alpha;
    private float endAlpha;
    private static byte stage;
    private static byte kind;
    private int rewardCount;
    private RewardInfo rewardInfo;
    public static boolean isOpen;

    static {
        Static.regClass(72);
        // cmdList is static and built here, so all instances share one command list.
        cinitclone();
    }

    public static void _cinitclone() {
        cmdList = new CommandList("TabLottery vecListCmd");
    }

    public static void cinitclone() {
        NHQuyet.regClass(25);
        _cinitclone();
    }

    // The argument is ignored; the stage is always set to 1.
    public static void setRewardEnabled(byte stateArg) {
        stage = 1;
        // Runs after stage is set, so the rebuilt list never contains animator.
        refreshCommands();
    }

    public static void setRewardMode(byte idArg) {
        kind = idArg;
    }

    private static void refreshCommands() {
        // When showListPoint is false nothing is cleared, so the previous commands stay in place.
        if (ListPointManager.showListPoint) {
            cmdList.clear();
            // Branch order sets priority: stage 0 wins even when effectPlayed is set, and
            // effectPlayed wins over closeCommand.
            if (stage == 0) {
                cmdList.add(animator);
            } else if (effectPlayed) {
                cmdList.add(overlayPanel);
                cmdList.add(backPanel);
            } else if (closeCommand) {
                return;
            } else {
                cmdList.add(effectSprite);
            }
        }
    }
}

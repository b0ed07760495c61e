package app.chat;

// Scrollable menu layout: open/close transition, per-frame scrolling and item
// updates, delayed item selection, and shared static state.
public final class MenuLayout extends LayoutBase
{
    public boolean chatCommand;
    private CommandList chatStatus;
    private int selectedIndex;
    private int scrollOffset;
    private int originY;
    private int cacheHits;
    private int baseY;

    private static int Screen;
    private static int ChatLog;
    private static int MapData2;
    private static int chatMaxLength;

    public static boolean chatEnabled;
    private static boolean chatFlags;
    private static boolean chatAlignment;
    private static boolean built;
    public static int chatListener;
    public static byte chatDialogRef;
    public static AudioEngine chatBuffer;

    private byte cancelled = 0;
    private int chatEventCount;

    private boolean hovered = false;
    private int availableSpace;

    public TextLayout cmdListEntry;

    private boolean active2;
    private int coolingDown;
    private int adjustment;
    private int rowCount;
    private int columnCount2;

    public static void _clears()
    {
        chatEnabled = false;
        chatFlags = false;
        chatAlignment = false;
        chatMaxLength = 0;

        chatDialogRef = 0;
        chatListener = 0;
        ChatLog = 0;
        MapData2 = 0;
        Screen = 0;
        built = false;
        chatBuffer = null;
    }

    public final void resetState() {

        chatCommand = false;
        hovered = false;
        GameScreen.menuOpen = false;
        GameScreen.chatAlignment = false;
        GameScreen.interRefresh = true;

    }

    // Per-frame update: open/close transition, scrolling, item updates and delayed selection.
    public final void update()
    {
        int count;

        // A positive value opens the menu and a negative one closes it. Each grows chatEventCount
        // by cacheHits up to availableSpace, or shrinks it to 0, and then returns to 0. Only
        // closing calls resetState.
        if (cancelled > 0)
        {
            cancelled++;
            if (chatEventCount < availableSpace)
            {
                if ((chatEventCount += cacheHits) >= availableSpace) { chatEventCount = availableSpace; cancelled = 0; }
            }
        }
        else if (cancelled < 0)
        {
            cancelled--;
            if (chatEventCount > 0)
            {
                chatEventCount -= cacheHits;
                if (chatEventCount <= 0) { chatEventCount = 0; cancelled = 0; resetState(); }
            }
        }

        if (!built) { return; }

        if (adjustment != 0 && !active2)
        {
            // Screen is clamped to 0..MapData2. Only an in-range target is copied straight to
            // ChatLog; a clamped one is reached by easing.
            if ((Screen += adjustment / 100) < 0) { Screen = 0; }
            else if (Screen > MapData2) { Screen = MapData2; }
            else { ChatLog = Screen; }
            // Scroll momentum decays by 10% per frame, so 1000 becomes 900, then 810. Inside ±100
            // it is zeroed, since adjustment / 100 would add nothing.
            adjustment = (adjustment * 9) / 10;
            if (adjustment < 100 && adjustment > -100) { adjustment = 0; }
        }

        // Ease the shown position toward the target in 1/16 steps
        if (ChatLog != Screen && !active2)
        {
            // The gap is scaled by 4 and the low 4 bits are kept as a remainder, so each frame
            // moves about a quarter of the gap without losing fractions. A gap of 10 adds 40,
            // ChatLog moves 2 and 8 is carried.
            rowCount = (Screen - ChatLog) << 2;
            columnCount2 += rowCount;
            ChatLog += (columnCount2 >> 4);
            columnCount2 &= 0xF;
        }


        if (chatDialogRef == 1)
        {
            if (cmdListEntry != null) { cmdListEntry.tick(); }
            for (count = 0; count < this.chatStatus.size(); ++count)
            {
                ListItem item = (ListItem) this.chatStatus.get(count);
                item.update();
            }
        }

        else if (chatDialogRef == 2 && !GameScreen.paused && cancelled == 0)
        {
            for (count = 0; count < this.chatStatus.size(); ++count)
            {
                ListItem item = (ListItem) this.chatStatus.get(count);
                item.setOffset(ChatLog, 0);
            }
            
        }


        if (baseY > originY)
        {
            // This moves half the remaining gap, at least 1, so baseY lands exactly on originY.
            if ((count = (baseY - originY) >> 1) < 1) { count = 1; }
            baseY -= count;
        }

        // A negative value is zeroed, because shifting right stops at -1.
        if (chatMaxLength != 0 && (chatMaxLength >>= 1) < 0)
            chatMaxLength = 0;

        if (coolingDown > 0)
        {
            if (--coolingDown == 0)
            {
                chatCommand = false;

                // A negative index means nothing was chosen.
                if (selectedIndex >= 0)
                {
                    ListItem selected = (ListItem) chatStatus.get(selectedIndex);
                    releaseItem(selected);
                    GameScreen.resetInput();
                    GameScreen.resetFocus();
                    GameScreen.interRefresh = true;
                    GameScreen.menuOpen = false;
                }
            }
        }

        super.updateFrame();
    }

    // Dispatches a leaf item's command to its owner, or to the default handler, then closes the menu.
    private static void releaseItem(ListItem item)
    {
        if (item != null)
        {
            // An item with a submenu sends no command but still closes the menu.
            if (item.subMenu == null)
            {
                if (item.owner != null)
                {
                    item.owner.onCommand(item.commandId, item.commandArg);
                }
                else
                {
                    GameScreen.commandHandler.handleCommand(item.commandId, item.commandArg);
                }
            }
            GameScreen.menuOpen = false;
        }
    }

    public static void clears()
    {
        Screen = 0;
		ChatLog = 0;
		MapData2 = 0;
		chatMaxLength = 0;
        chatEnabled = false;
        chatFlags = false;
        chatAlignment = false;
        built = false;
        
        chatDialogRef = 0;
        chatBuffer = null;
        chatListener = 0;
    }


}

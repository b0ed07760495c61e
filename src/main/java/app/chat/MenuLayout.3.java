package app.chat;

/**
 * Lays out a {@link CommandList} of {@link ListItem}s as a titled menu.
 */
public final class MenuLayout extends LayoutBase {

    public boolean active;

    /** The displayed menu. */
    private CommandList menu;

    /** Selected-item index, 0-based. */
    private int selectedIndex;

    private int scrollPosition;

    private int originX;
    private int originY;

    /** Height of one menu row in pixels. */
    private int buffer;

    /** Height of the visible part of the menu. */
    private int maxBody;

    private int scrollY;

    private int maxRadius;

    private static int dxBuffer;
    private static int dyBuffer;

    /** Height of the rows that do not fit on screen. */
    private static int bodyMax;

    private int mode;

    /** Number of rows that fit on screen. */
    private int maxVisible;

    /** Title text of the menu. */
    private String title = "";

    public TextLayout listener;

    public static boolean enabled;

    private static boolean popupMode;

    /** True once the layout has been built. */
    private static boolean done;

    public static byte alignment;

    private CommandList popupItems;

    public static MenuEntry selectedEntry;

    private boolean dirty = false;

    /** Menu width in pixels. */
    private int maxAnim;

    private int opacity;

    public final void layoutText(CommandList fg, int flags, String title, boolean popup, CommandList initItem)
    {
        dirty = true;
        done = false;
        opacity = 0;
        listener = null;
        super.off = null;
        alignment = 0;
        popupMode = false;
        popupItems = null;
        scrollPosition = 0;

        if (popupMode && (popupItems == null || popupItems.size() == 0))
        {
            return;
        }

        this.title = title;
        enabled = false;
        selectedIndex = 0;
        mode = 2;

        // An empty list returns after the reset, leaving menu and active as they were and done
        // false.
        if (fg.size() == 0) return;
        menu = fg;
        active = true;
        if (popupMode)
        {
            selectedEntry = (MenuEntry) popupItems.get(0);
        }

        buffer = Game.flags;
        if (Game.isLowDevice)
        {
            buffer = 32;
        }

        // Integer division runs left to right: screenHeight 320 and row height 32 give 320/4=80,
        // 80*3=240, 240/32=7, minus 1 = 6 rows.
        maxVisible = Game.screenHeight / 4*3 / buffer - 1;
        if (Game.isLowDevice) maxVisible++;

        // the menu is at least a third of the screen and wide enough for the title
        maxAnim = Game.screenWidth / 3;
        if (maxAnim < Fonts.font.width(title) + 30)
        {
            maxAnim = Fonts.font.width(title) + 30;
        }

        maxRadius = Game.flags;

        // widest item, but never less than 120 pixels
        int widest = 120;
        for (int i=0; i<fg.size(); ++i)
        {
            ListItem j = (ListItem)fg.get(i);
            int itemSize;
            if ((itemSize=Fonts.font.width(j.text)+30) > widest) widest = itemSize;
        }
        if (maxAnim < widest) maxAnim = widest;
        // This clamp runs after the title and item widening, so the screen width always caps the
        // menu.
        if (maxAnim > Game.screenWidth) maxAnim = Game.screenWidth;

        dxBuffer = 0;
        dyBuffer = 0;
        Object previous = null;
        ListItem backButton;
        if (Game.isLowDevice)
        {
            backButton = new ListItem(Strings.styleDefault, 1, this);
        }
        else
        {
            backButton = new ListItem(Strings.styleLow, 1, this);
        }

        // rows beyond maxVisible scroll
        if (fg.size() > maxVisible)
        {
            // The 8 pixels are padding. For example, 6 visible rows of 32 give 200, and 10 items
            // leave (10-6)*32=128 pixels to scroll.
            maxBody = maxVisible*buffer+8;
            bodyMax = (fg.size() - maxVisible) * buffer;
        }
        else
        {
            maxBody = fg.size()*buffer+8;
            bodyMax = 0;
        }

        this.setBounds();
        scrollY = originY;

        if (Game.isLowDevice)
        {
            backButton.setAt(originX+maxAnim-11, originY-maxRadius+Game.flags/2-2, Anchor.BUTTON, "");
        }

        super.off = backButton;

        // On low devices the menu opens with no row selected.
        if (Game.isLowDevice) selectedIndex = -1;
        // Set last, so any early return leaves the layout marked unbuilt.
        done = true;

        resetState();
    }

}

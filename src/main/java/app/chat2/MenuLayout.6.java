package app.chat2;

/**
 * A bottom-of-screen row of menu items that scrolls horizontally when not all of them fit.
 */
public final class MenuLayout extends AbstractLayoutTask {
    public boolean visible;
    private NamedVector menuItems;
    private int selectedIndex;
    private int itemOffset;
    private int menuX;
    private int menuY;
    private int menuHeight;
    private int itemSize;
    private int targetY;
    private static int scrollSpeed;
    private static int scrollDelta;
    private static int maxScroll;
    private String statusText = "";
    public static boolean dialogOpen;
    private static boolean pressed;
    private static boolean ready;
    public static byte menuState;
    private byte mode = 0;
    private int scrollPosition;
    private int visibleCount;
    private boolean keyHeld = false;
    private boolean leftAligned = false;
    private MenuItem toggleItem;
    private MenuItem topItem;
    private int menuWidth;
    private int animationFrame;

    // Resets the menu state, builds the item list and places the items in a row at the bottom of the screen.
    public final void init() {
        leftAligned = Assets.alignLeft;
        mode = 1;
        ready = false;
        keyHeld = false;
        animationFrame = 0;
        super.nextScreen = null;
        menuState = 2;
        itemOffset = 0;
        statusText = "";
        dialogOpen = false;
        pressed = false;
        selectedIndex = 0;
        menuWidth = Screen.width
                - 40;
        visible = true;
        menuHeight = 40;
        scrollSpeed = 0;
        scrollDelta = 0;
        scrollPosition = 0;
        itemSize = 40;
        // Number of whole slots that fit the width less a 20 pixel margin per side; for example, a
        // width of 240 gives 200 / 40 = 5 slots.
        visibleCount = (byte) (menuWidth
                / itemSize);
        menuItems = new NamedVector("Menu2 menuItems");
        MenuItem item3 = new MenuItem(Strings.command3Label,
                3, 2, this);
        MenuItem item4 = new MenuItem(Strings.command4Label,
                4, 4, this);
        MenuItem item5 = new MenuItem(Strings.command5Label,
                5, 3, this);
        MenuItem item6 = new MenuItem(Strings.command6Label,
                6, 0, this);
        MenuItem item7 = new MenuItem(Strings.command7Label,
                7, 1, this);
        topItem = new MenuItem(Strings.command14Label,
                14, 10, this);
        // The toggle item shows both of its states as "first/second".
        toggleItem = new MenuItem(new StringBuffer(String.valueOf(Strings.command8Label))
                .append("/").append(Strings.command8AltLabel)
                .toString(), 8, 5, this);
        MenuItem item11 = new MenuItem(Strings.command11Label,
                11, 9, this);
        MenuItem item12 = new MenuItem(Strings.command12Label,
                12, 8, this);
        menuItems.add(topItem);
        menuItems.add(item6);
        menuItems.add(item7);
        // The two optional items make the list 9 to 11 entries long, so every later count depends
        // on these checks.
        if (Session.current.extraData
                != null) {
            MenuItem optionalItem = new MenuItem(Strings.command9Label,
                    9, 6, this);
            menuItems.add(optionalItem);
        }
        if (Extension.provider != null) {
            MenuItem optionalItem = new MenuItem(Strings.command10Label,
                    10, 7, this);
            menuItems.add(optionalItem);
        }
        menuItems.add(item3);
        menuItems.add(item5);
        menuItems.add(item11);
        menuItems.add(item4);
        menuItems.add(toggleItem);
        menuItems.add(item12);
        // Never show more slots than there are items.
        if (visibleCount
                > menuItems.size()) {
            visibleCount = menuItems.size();
        }
        // Shrink the row to exactly the slots shown, so centering uses the real width.
        menuWidth = visibleCount
                * itemSize;
        maxScroll = 0;
        if (!leftAligned) {
            menuX = Screen.centerX
                    - menuWidth / 2;
        } else {
            menuX = 20;
        }
        menuY = Screen.height
                - 40;
        targetY = menuY;
        if (Screen.touchScreen) {
            selectedIndex = -1;
        }
        ready = true;
        // Each item sits at the centre of its 40 pixel slot, at menuX + 20 + index * 40. Items
        // past visibleCount land to the right of the visible row.
        for (int index = 0; index < menuItems.size(); index++) {
            MenuItem item;
            (item = (MenuItem) menuItems.get(index))
                    .layout(menuX
                    + itemSize / 2 + index * itemSize,
                    menuY + itemSize / 2,
                    Assets.labelImages[item.labelIndex],
                    item.text, 0, -32);
        }
        // Scroll range covers the hidden items; 11 items with 5 slots gives 6 * 40 = 240.
        maxScroll = (menuItems.size()
                - visibleCount) * itemSize;
        selectedIndex = -1;
        layoutItems();
    }
}

/*
 * Holds one entry's data as public instance fields covering display, chat, rewards, extras and
 * items, plus three statics shared by every instance: frames, frameSheet and commandList. Its
 * methods do no work: loadLayers and both draw overloads have empty bodies, and isDrawable and
 * removeTeamData each return false. Callers read and write the fields directly, so no method keeps
 * the fields consistent with one another.
 */
package app.chat5;

public class AppConfig {
    public String displayName;

    public String name;

    public int baseLevel;

    public int spriteId;

    public int upgradeLevel;

    public int offsetY;

    public int offsetX;

    public int iconSize;

    /**
     * Static, so one frames array is shared by every AppConfig and stays null until assigned.
     */
    public static SpriteFrame[] frames;

    public int chatMaxLength;

    public int hoveredItem;

    public long chatBuffer;

    public int chatTimeout;

    public int screenHeight;

    public int animTick;

    public int modeSelected;

    public long timeoutMs;

    public int scrollOffset;

    public void loadLayers() {}

    public int baseY;


    public void draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

    public static ImageBuffer frameSheet;

    public int chatTarget;

    public boolean isDrawable() { return false; }

    public int chatEntryLabel;

    public int chatEntryIcon;

    public String[] chatFlags;

    public int chatEntryStyle;

    public int chatPanelEntry;

    public int chatEntryValue;

    public int chatCategory;

    public String[] chatEntryIcons;

    public int chatEntryKind;

    public int chatEntryText;

    public int chatEntryType;


    public void draw(Canvas g, int x, int y, int size, int flags) {
    }
    public int kind;

    public int step;

    public int slot;

    public String[] rewardNames;

    public int pendingRoll;

    public String[] bonusNames;

    public boolean removeTeamData() { return false; }

    public int status;

    public int extraD;

    public int extraE;

    public int[] extraIds;

    public int extraData;

    public int[] itemIds;

    public int entryData;

    public int itemId;

    public int frameCount;

    public int entryId;

    /**
     * Static as well, so all AppConfig objects share this single list.
     */
    public static CommandList commandList;

    public int type;

    public String label;

    public Object[] entries;

}

/*
 * Holds the definition of an item. The constructor sets slot, kind, mode and an upper-cased name,
 * which throws on a null name. configure later fills in the display fields and widens its short
 * arguments to int. The mode byte is mapped two ways: getModeCode turns 127 into 13, 126 into 7
 * and any other value into -1, and describeMode looks up a name for 121 to 127.
 */
package app.chat4;

public final class ItemDef
{

    public int slot;
    public short kind;
    public String nameUpper;
    public String label;
    public int depth;
    public int color;
    public int width;
    public int height;
    public int extra;
    public String description;
    public String title;
    public String tag;
    public int offsetY;
    public byte mode = 0;
    public long duration;
    public ItemEffect[] effects;
    public boolean visible;

    public ItemDef(final int slot, final short kind, final String name, byte mode)
    {
        this.effects = null;
        this.visible = false;
        this.slot = slot;
        this.kind = kind;
        this.nameUpper = name.toUpperCase();
        this.mode = mode;
    }

    public final void configure(final String label, final short depth, final short color, final short width, final short height, final short extra, final String description, final String title, final String tag, final long duration, final int offsetY, final ItemEffect[] effects)
    {
        this.label = label;
        this.depth = depth;
        this.color = color;
        this.width = width;
        this.height = height;
        this.extra = extra;
        this.description = description;
        this.title = title;
        this.tag = tag;
        this.duration = duration;
        this.offsetY = offsetY;
        this.effects = effects;
    }

    public final int getModeCode()
    {
        if (this.mode == 127)
        {
            return 13;
        }

        if (this.mode == 126)
        {
            return 7;
        }

        return -1;
    }

    public static String describeMode(final byte mode)
    {
        if (mode >= 121 && mode <= 127)
        {
            // The index runs backwards from the mode, so 127 gives entry 0 and 121 gives entry 6;
            // MODE_NAMES needs at least seven entries.
            return ChatConstants.MODE_NAMES[127 - mode];
        }

        return "";
    }
}

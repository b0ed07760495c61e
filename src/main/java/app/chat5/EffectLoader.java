/*
 * Parses one effect definition from a byte array, or from the bundled resource named eff_ plus the
 * kind when the array is null. The stream is read in one fixed order: first a frame table stored
 * in the instance buffer, then effect groups of key cells, then a short index list, and last two
 * trailing bytes. Any read error is caught, printed and logged with the kind, so the fields stay
 * filled only up to the point of failure. The static cache is created at class init and set to
 * null by either clear method.
 */
package app.chat5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class EffectLoader {
    public static ChatMessageStore cache;
    public ChatMessageStore buffer = new ChatMessageStore();
    public EffectGroup[] effects;
    short[] indices;

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static void _cinitclone() {
        cache = new ChatMessageStore();
    }

    public static void cinitclone() {
        NHQuyet.regClass(26);
        _cinitclone();
    }

    public EffectLoader(int kind, byte[] data) {
        readEffect(kind, data);
    }

    private void readEffect(int kind, byte[] data) {
        try {
            DataInputStream in = null;

            InputStream s = null;
            if (data != null) {
                s = new ByteArrayInputStream(data);
            } else {
                s = MathUtil2.openResource("/eff_" + kind);
            }

            if (kind < 34) {
                in = new DataInputStream(s);
            } else {
                in = new DataInputStream(s);
            }

            int count = 0;

            // The first section is an unsigned byte count (0 to 255), followed by five unsigned
            // bytes per frame. Each frame is stored under its frameId as a string, so id 7 becomes
            // key "7".
            count = in.readUnsignedByte();

            for (int i = 0; i < count; ++i) {
                EffectFrame e = new EffectFrame(in.readUnsignedByte(),
                       in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
                this.buffer.put("" + e.frameId, e);
            }

            // readShort is signed, so a stored group count above 32767 reads as negative and the
            // array allocation throws into the catch below.
            count = in.readShort();
            this.effects = new EffectGroup[count];

            for (int i = 0; i < count; ++i) {
                // The cell count of each group is a signed byte, so a group holds at most 127
                // cells. Each cell reads a short, a short and then a byte, in that order.
                int count1 = in.readByte();
                this.effects[i] = new EffectGroup();
                this.effects[i].frames = new KeyCell[count1];
                for (int j = 0; j < count1; ++j) {
                    this.effects[i].frames[j] = new KeyCell();
                    this.effects[i].frames[j].itemName = in.readShort();
                    this.effects[i].frames[j].frameX = in.readShort();
                    this.effects[i].frames[j].frameY = in.readByte();
                }

            }

            // The index list uses the same signed short count as the groups, followed by one short
            // per entry.
            count = in.readShort();
            this.indices = new short[count];

            for (int i = 0; i < count; ++i) {
                this.indices[i] = in.readShort();
            }

            // Two trailing bytes are read and discarded. If the stream ends early, this throws
            // into the catch.
            in.readByte();
            in.readByte();
        } catch (Exception e) {
            // After a failure the object is only partly built: effects or indices may be null, or
            // may have entries that were never filled.
            e.printStackTrace();
            GameUtil.log("err effauto 2 id=" + kind);
        }
    }

    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        cache = null;
    }
}

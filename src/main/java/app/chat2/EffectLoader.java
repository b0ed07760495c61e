/*
 * Parses one effect definition, either from the given bytes or from a bundled resource found by
 * id. The stream is read strictly in order: parts go into the buffer store, then groups of hotkey
 * entries, then a short index table, then two trailing bytes. Any failure prints a stack trace and
 * logs the id. Fields filled before the failure keep their values, and the rest stay null. The
 * static cache is created at class initialisation, and either clear method sets it back to null.
 */
package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class EffectLoader {
    public static KeyValueStore cache;
    public KeyValueStore buffer = new KeyValueStore();
    public EffectGroup[] groups;
    short[] indices;

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static void _cinitclone() {
        cache = new KeyValueStore();
    }

    public static void cinitclone() {
        Static.regClass(26);
        _cinitclone();
    }

    public EffectLoader(int id, byte[] data) {
        this.parse(id, data);
    }

    private void parse(int id, byte[] data) {
        try {
            DataInputStream in = null;
            // With no byte array, the resource name is built from the id; for example, id 5 opens
            // "/eff_5".
            InputStream stream = data != null ? (InputStream)new ByteArrayInputStream(data) : MathUtil2.openResource(new StringBuffer().append("/eff_").append(id).toString());
            if (id >= 34) {
                in = new DataInputStream(stream);
            }
            else {
                in = new DataInputStream(stream);
            }
            // The part count is an unsigned byte, so there are 0 to 255 parts.
            int partCount = in.readUnsignedByte();
            int i;
            for(i = 0; i < partCount; ++i) {
                // Each part takes five unsigned bytes, consumed in argument order.
                EffectPart part = new EffectPart(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
                KeyValueStore store = this.buffer;
                // The key is the decimal text of the part id, so a later part with the same id
                // replaces an earlier one in the store.
                Object key = new StringBuffer().append(part.id).toString();
                store.put(((String)key), ((Object)part));
            }

            // The count is a signed short; a negative value makes the array allocation throw,
            // which the catch block below handles.
            short groupCount = in.readShort();
            this.groups = new EffectGroup[((int)groupCount)];
            for(i = 0; i < groupCount; ++i) {
                // The entry count is a signed byte; a stored value above 127 reads as negative and
                // the allocation throws.
                byte entryCount = in.readByte();
                this.groups[i] = new EffectGroup();
                this.groups[i].entries = new HotkeyEntry[entryCount];
                int j;
                for(j = 0; j < entryCount; ++j) {
                    this.groups[i].entries[j] = new HotkeyEntry();
                    // Each entry takes five bytes: a big-endian short key code, a short modifiers
                    // field and a flags byte.
                    this.groups[i].entries[j].keyCode = in.readShort();
                    this.groups[i].entries[j].modifiers = in.readShort();
                    this.groups[i].entries[j].flags = in.readByte();
                }
            }

            short indexCount = in.readShort();
            this.indices = new short[((int)indexCount)];
            for(i = 0; i < indexCount; ++i) {
                this.indices[i] = in.readShort();
            }

            // Two trailing bytes are read and discarded. If they are missing, the EOFException
            // lands in the catch block, but groups and indices are already set.
            in.readByte();
            in.readByte();
        }
        catch(Exception e) {
            e.printStackTrace();
            Logger.log(new StringBuffer().append("err effauto 2 id=").append(id).toString());
        }
    }

    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        cache = null;
    }
}

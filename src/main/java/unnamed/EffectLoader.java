package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Effect data read either from the given bytes or, when none are given,
 * from the resource {@code /eff_<id>}.
 *
 * Layout: a u8 count of frame descriptors (five u8 each) kept in
 * {@link #scratch}; then a u16 count of groups; then for each group a u8
 * step count followed by that many (u16, u16, u8) triples; then a u16 count
 * of indices, each a u16; then two trailing bytes.
 */
public final class EffectLoader {
    static {
        Static.regClass(32);
        cinitclone();
    }

    public static ObjectStore cache;

    public ObjectStore scratch = new ObjectStore();

    /**
     * Step groups; size is the u16 count read from the file,
     * {@code null} until parsed.
     */
    public FrameGroup[] groups;

    /**
     * 16-bit indices written after the groups; {@code null} until parsed.
     */
    short[] indices;

    public static void _cinitclone() {
        cache = new ObjectStore();
    }

    public static void cinitclone() {
        NHQuyet.regClass(26);
        _cinitclone();
    }

    /**
     * Errors are printed and logged with the id, not thrown; fields set before the failure keep
     * their values, so groups or indices may be null or partly filled.
     */
    void parseEffect(int id, byte[] data) {
        try {
            InputStream in;
            // Given bytes take priority; only null data reads the resource, e.g. id 5 opens
            // /eff_5.
            if (data != null) {
                in = new ByteArrayInputStream(data);
            } else {
                in = GameClient.resourceStream(new StringBuffer("/eff_").append(id).toString());
                // not in the jar: asked from the server (EFFECT 111), parsed when it comes
                if (in == null) {
                    EffectPlayer.createSprite(id);
                    return;
                }
            }
            DataInputStream dis;
            // Both branches build the same reader, so id does not change parsing.
            if (id < 34) {
                dis = new DataInputStream(in);
            } else {
                dis = new DataInputStream(in);
            }
            // Each descriptor is five bytes, so a count c consumes 1 + 5c bytes.
            int scratchCount = (int) dis.readUnsignedByte();
            int fi = 0;
            while (fi < scratchCount) {
                EffectFrame frame = new EffectFrame(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
                // Descriptors are keyed by frame.key written as a decimal string.
                this.scratch.put(new StringBuffer().append(frame.key).toString(), frame);
                ++fi;
            }
            // Read as a signed short: counts above 32767 come out negative, the allocation throws
            // and the parse ends.
            short cmdCount = dis.readShort();
            this.groups = new FrameGroup[cmdCount];
            int ci = 0;
            while (ci < cmdCount) {
                // Signed byte: step counts of 128 to 255 read negative and end the parse.
                byte stepCount = dis.readByte();
                this.groups[ci] = new FrameGroup();
                this.groups[ci].parts = new CellState[stepCount];
                int si = 0;
                while (si < stepCount) {
                    // Each step takes five bytes, so a group of n steps uses 1 + 5n bytes.
                    this.groups[ci].parts[si] = new CellState();
                    this.groups[ci].parts[si].name = dis.readShort();
                    this.groups[ci].parts[si].x = dis.readShort();
                    this.groups[ci].parts[si].y = dis.readByte();
                    ++si;
                }
                ++ci;
            }
            short indexCount = dis.readShort();
            this.indices = new short[indexCount];
            int ii = 0;
            while (ii < indexCount) {
                this.indices[ii] = dis.readShort();
                ++ii;
            }
            // Trailing bytes are read and discarded; a file ending early fails here and is logged.
            dis.readByte();
            dis.readByte();
        } catch (Exception ex) {
            ex.printStackTrace();
            Clock.log(new StringBuffer("err effauto 2 id=").append(id).toString());
        }
    }

    /**
     * Never throws on bad data; check groups and indices for null.
     */
    public EffectLoader(int effectId, byte[] data) {
        this.parseEffect(effectId, data);
    }

    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        cache = null;
    }
}

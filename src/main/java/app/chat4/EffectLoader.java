/*
 * Builds an effect from the given bytes, or from the resource "/eff_" plus the id when the bytes
 * are null. The constructor does all of the parsing, in a fixed order: a table of sprite frames
 * stored in scratch under their keys, then groups of positioned parts, then a list of short
 * indices, then two trailing bytes. Any exception during the read is printed and logged, and
 * parsing stops there. Fields read before the failure keep their values, so effectGroups may hold
 * null entries and indices may stay null. The static emptyCache is made when the class loads, and
 * either clears method sets it back to null.
 */
package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class EffectLoader
{
    public static PropertyStore emptyCache;
    public PropertyStore scratch;
    short[] indices;
    public EffectGroup[] effectGroups;

    public EffectLoader(int effectId, final byte[] data)
    {
        this.scratch = new PropertyStore();
        this.readEffect(effectId, data);
    }

    private void readEffect(final int effectId, final byte[] data)
    {
        try
        {
            InputStream inputStream = null;
            if (data != null)
            {
                inputStream = new ByteArrayInputStream(data);
            }
            else
            {
                inputStream = MathUtil2.getResourceStream(new StringBuffer("/eff_").append(effectId).toString());
            }

            DataInputStream stream;
            if (effectId < 34)
            {
                stream = new DataInputStream(inputStream);
            }
            else
            {
                stream = new DataInputStream(inputStream);
            }

            // The frame count is read unsigned, so it is between 0 and 255.
            int headerCount = stream.readUnsignedByte();

            for (int i = 0; i < headerCount; ++i)
            {
                // A frame of the sprite: its key, then its source rectangle x, y, width, height.
                EffectFrame header = new EffectFrame();
                header.key = stream.readUnsignedByte();
                header.xOffset = stream.readUnsignedByte();
                header.yOffset = stream.readUnsignedByte();
                header.width = stream.readUnsignedByte();
                header.height = stream.readUnsignedByte();
                // Each frame is stored under its key turned into a string.
                this.scratch.setValue(new StringBuffer().append(header.key).toString(), header);
            }

            // The group count is a signed short; a negative value throws when the array is
            // allocated, and the catch below logs it.
            short groupCount = stream.readShort();
            this.effectGroups = new EffectGroup[groupCount];

            int k;
            int l;
            for (int i = 0; i < groupCount; ++i)
            {
                // The part count is a signed byte, so a group holds at most 127 parts; a negative
                // count throws like the group count.
                byte partCount = stream.readByte();
                this.effectGroups[i] = new EffectGroup();
                this.effectGroups[i].frames = new EffectFrame[partCount];

                for (k = 0; k < partCount; ++k)
                {
                    // a part: where the frame named by key is drawn
                    this.effectGroups[i].frames[k] = new EffectFrame();

                    this.effectGroups[i].frames[k].xOffset = stream.readShort();
                    this.effectGroups[i].frames[k].yOffset = stream.readShort();
                    this.effectGroups[i].frames[k].key = stream.readByte();
                }
            }

            // A negative index count throws at allocation in the same way, leaving indices null.
            short indexCount = stream.readShort();
            this.indices = new short[indexCount];

            for (l = 0; l < indexCount; ++l)
            {
                this.indices[l] = stream.readShort();
            }

            // two trailing bytes are read and ignored
            stream.readByte();
            stream.readByte();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Clock.log(new StringBuffer("err effauto 2 id=").append(effectId).toString());
        }
    }

    static {
        // Registers the class, then creates emptyCache through cinitclone.
        Static.regClass(32);
        cinitclone();
    }

    public static void _cinitclone()
    {
        emptyCache = new PropertyStore();
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(26);
        _cinitclone();
    }

    public static void _clears()
    {
        emptyCache = null;
    }

    public static void clears()
    {
        emptyCache = null;
    }

}

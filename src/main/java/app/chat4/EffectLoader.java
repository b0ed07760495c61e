package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Parses one effect, either from the given bytes or, when data is null, from the resource
 * "/eff_<id>".
 */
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
                // For example, effect 5 reads "/eff_5".
                inputStream = MathUtil2.getResourceStream(new StringBuffer("/eff_").append(effectId).toString());
            }

            DataInputStream stream;
            // Both branches build the same reader, so the id does not change how the data is
            // parsed.
            if (effectId < 34)
            {
                stream = new DataInputStream(inputStream);
            }
            else
            {
                stream = new DataInputStream(inputStream);
            }

            // Layout: an unsigned byte header count with five unsigned bytes per header, then a
            // short group count. Each group holds a byte part count and a short, short and byte
            // per part. After that come a short index count, that many shorts and two final bytes.
            int headerCount = stream.readUnsignedByte();

            for (int i = 0; i < headerCount; ++i)
            {
                EffectHeader header = new EffectHeader((int)stream.readUnsignedByte(), (int)stream.readUnsignedByte(), (int)stream.readUnsignedByte(), (int)stream.readUnsignedByte(), stream.readUnsignedByte());
                // Each header is stored under its title turned into a string.
                this.scratch.put(new StringBuffer().append(header.title).toString(), header);
            }

            short groupCount = stream.readShort();
            // The counts are signed, so a negative value makes array creation throw, and the catch
            // below handles it.
            this.effectGroups = new EffectGroup[groupCount];

            int k;
            int l;
            for (int i = 0; i < groupCount; ++i)
            {
                byte partCount = stream.readByte();
                this.effectGroups[i] = new EffectGroup();
                this.effectGroups[i].parts = new KeyCell[partCount];

                for (k = 0; k < partCount; ++k)
                {
                    this.effectGroups[i].parts[k] = new KeyCell();

                    this.effectGroups[i].parts[k].offsetX = stream.readShort();
                    this.effectGroups[i].parts[k].offsetY = stream.readShort();
                    this.effectGroups[i].parts[k].kind = stream.readByte();
                }
            }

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
            // On any error the failure is printed and logged with the id. Anything parsed before
            // the error is kept, and arrays not reached stay null.
            ex.printStackTrace();
            Clock.log(new StringBuffer("err effauto 2 id=").append(effectId).toString());
        }
    }

    static {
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
        // Clearing leaves the shared cache null until _cinitclone runs again.
        emptyCache = null;
    }

    public static void clears()
    {
        emptyCache = null;
    }

    public static PropertyStore loaderCache;
}

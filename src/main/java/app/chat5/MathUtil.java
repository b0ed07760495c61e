package app.chat5;

import java.util.Hashtable;
import java.util.Random;
import javax.microedition.rms.RecordStore;

/**
 * Random numbers, fixed-point trigonometry, a cell table and small record-store chunks.
 */
public class MathUtil {
    private static final Random random = new Random();
    private static final Hashtable cells = new Hashtable();

    public static int nextInt(int n) {
        // The mask clears the sign bit, so the result is 0..n-1; nextInt(6) gives 0 to 5. An n of
        // 0 or below gives 0.
        return n <= 0 ? 0 : (random.nextInt() & 0x7fffffff) % n;
    }

    public static int randomIndex(int n) {
        return nextInt(n);
    }

    public static int randomRange(int n) {
        return nextInt(n);
    }

    /** A value from low up to, not including, high. */
    public static int randomRange(int low, int high) {
        // An empty or reversed range returns low. (3, 7) gives 3 to 6.
        return high > low ? low + nextInt(high - low) : low;
    }

    public static int randRange(int low, int high) {
        return randomRange(low, high);
    }

    public static int randomInt(int low, int high) {
        return randomRange(low, high);
    }

    public static int randomBetween(int low, int high) {
        return randomRange(low, high);
    }

    public static int randomRange2(int low, int high) {
        return randomRange(low, high);
    }

    /** 0 on every n-th tick; n of 0 or less is always 0. */
    public static int countOf(int n) {
        // Follows GameMain.tickCount: with n 4 it runs 0, 1, 2, 3, 0 and so on.
        return n <= 0 ? 0 : GameMain.tickCount % n;
    }

    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    public static float sqrt(float v) {
        return (float) Math.sqrt(v);
    }

    /** cos and sin of an angle in degrees, times 1024. */
    public static int cosOf(int degrees) {
        // Fixed point at 1024, truncated toward zero: cosOf(60) is 512 and sinOf(90) is 1024.
        return (int) (Math.cos(Math.toRadians(degrees)) * 1024);
    }

    public static int sinOf(int degrees) {
        return (int) (Math.sin(Math.toRadians(degrees)) * 1024);
    }

    /** Orders the frames by layer, lowest first, so they draw back to front. */
    public static void prepareFrames(SpriteFrame[] frames) {
        // Insertion sort is stable, so frames on the same layer keep their given order. An empty
        // or one-frame array is left as is.
        for (int i = 1; i < frames.length; i++) {
            SpriteFrame f = frames[i];
            int j = i - 1;
            while (j >= 0 && frames[j].layer > f.layer) {
                frames[j + 1] = frames[j];
                j--;
            }
            frames[j + 1] = f;
        }
    }

    /**
     * The argument order differs: value comes first here and last in setCellValue.
     */
    public static void setCell(int value, int x, int y) {
        setCellValue(x, y, value);
    }

    public static void setCellValue(int col, int row, int value) {
        // The key is the text "col,row", and the comma keeps (1, 23) apart from (12, 3). A later
        // put replaces the old value.
        cells.put(col + "," + row, new Integer(value));
    }

    public static int getCellValue(int col, int row) {
        Integer v = (Integer) cells.get(col + "," + row);
        // -1 means unset, so a stored -1 reads the same as no value.
        return v == null ? -1 : v.intValue();
    }

    /** Stores data as record 1 of the store "chunk" + id. */
    public static void writeChunk(byte id, byte[] data) {
        try {
            RecordStore rs = lib.RecordStore.fpenRecordStore("chunk" + id, true);
            // Record ids in a record store start at 1: the first add makes record 1, and later
            // writes overwrite it.
            if (rs.getNumRecords() == 0) rs.addRecord(data, 0, data.length);
            else rs.setRecord(1, data, 0, data.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void send(byte id, byte[] data) {
        writeChunk(id, data);
    }

    public static byte[] readChunk(byte id) {
        return readResource("chunk" + id);
    }

    /** Record 1 of the named store, or null when there is none. */
    public static byte[] readResource(String name) {
        try {
            RecordStore rs = lib.RecordStore.fpenRecordStore(name, true);
            // An empty store gives null, as does any failure below.
            byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getWidth(MathUtil2 img) {
        return img == null || img.display == null ? 0 : img.display.getWidth();
    }

    public static int getHeight(MathUtil2 img) {
        return img == null || img.display == null ? 0 : img.display.getHeight();
    }

    /** The bytes saved under the name, or null. */
    public static byte[] loadValue(String name) {
        return readResource(name);
    }

    public static byte[] getProperty(String name) {
        return loadValue(name);
    }

    /** Saves the bytes under the name (record 1); null empties the store. */
    public static void saveValue(String name, byte[] data) {
        try {
            // Opened with create set, so saving under a new name makes the store.
            RecordStore rs = lib.RecordStore.fpenRecordStore(name, true);
            if (data == null) {
                if (rs.getNumRecords() > 0) rs.deleteRecord(1);
            } else if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

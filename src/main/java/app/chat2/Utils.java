package app.chat2;

import javax.microedition.rms.RecordStore;

/**
 * Settings kept in the device's record stores: one store per name, the value in record 1.
 */
public class Utils {

    /**
     * Integer absolute value, for example abs(-7) is 7.
     */
    public static int abs(int v) {
        return v < 0 ? -v : v;
    }

    /** The bytes saved under name, or null when nothing is saved. */
    public static byte[] loadRecord(String name) {
        RecordStore rs = null;
        try {
            // The store is opened with create false, so a name never saved is not created here.
            rs = lib.RecordStore.cpenRecordStore(name, false);
            // An existing but empty store also reads as nothing saved.
            if (rs.getNumRecords() < 1) {
                return null;
            }
            // Every setting lives in record 1 of its store.
            return rs.getRecord(1);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after either return, so the store is closed on every path.
            close(rs);
        }
    }

    /** Saves data under name, replacing what was there. */
    public static void saveRecord(String name, byte[] data) {
        RecordStore rs = null;
        try {
            // The store is opened with create true, so the first save of a name makes its store.
            rs = lib.RecordStore.cpenRecordStore(name, true);
            // An empty store gets the data as its first record; after that record 1 is
            // overwritten, so a store holds one value.
            if (rs.getNumRecords() < 1) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            Logger.log("save " + name + " failed: " + e);
        } finally {
            close(rs);
        }
    }

    /**
     * Closing errors are dropped so they cannot replace a result that was already read.
     */
    private static void close(RecordStore rs) {
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes n straight to MathUtil.random.
     */
    public static int randomInt(int n) {
        return MathUtil.random(n);
    }
}

package app.chat;

/** Stored data and timed repeats. */
public class GameUtil {
    /** The first record of a record store; null when it has none. */
    public static byte[] readBytes(String store) {
        // The store is opened with create set, so a missing store is made empty and this returns
        // null.
        try {
            javax.microedition.rms.RecordStore rs = lib.RecordStore.bpenRecordStore(store, true);
            // Record ids start at 1, so the first record is id 1.
            byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** Frames left until the next repeat of a period; 0 on the frame it is due. */
    public static int cooldownRemaining(int period) {
        // Example: period 30 at frame 65 gives 25; at frame 60 the outer modulo turns 30 into 0.
        return period <= 0 ? 0 : (period - GameScreen.frameCounter % period) % period;
    }
}

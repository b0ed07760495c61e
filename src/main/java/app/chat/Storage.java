package app.chat;

public class Storage {
    /** Record 1 of the record store, or null when it has none. */
    public static byte[] load(String store) {
        try {
            javax.microedition.rms.RecordStore rs = lib.RecordStore.bpenRecordStore(store, true);
            byte[] data = rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}

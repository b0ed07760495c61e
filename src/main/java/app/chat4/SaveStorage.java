/*
 * Saves the Cell.hotkeys grid and a score/likes pair into two separate record stores, and loads
 * them back. Each store holds a single record, id 1, which a save overwrites or adds if the store
 * is empty. Ints are written high byte first. Loads check the record length and return quietly on
 * short data. Every failure is only printed, and the store is closed in finally.
 */
package app.chat4;

import javax.microedition.rms.RecordStore;

public class SaveStorage {

    public static void saveHotkeys() {
        // A null or zero-row grid writes nothing.
        if (Cell.hotkeys == null || Cell.hotkeys.length == 0)
            return;

        RecordStore rs = null;
        try {
            rs = lib.RecordStore.epenRecordStore("HotkeyData", true);

            int rows = Cell.hotkeys.length;
            // The column count comes from row 0, so every row is treated as having that width.
            int cols = Cell.hotkeys[0].length;
            // Each cell takes four bytes, so a 2×10 grid gives an 80-byte record.
            int size = rows * cols * 4;
            byte[] data = new byte[size];
            int i = 0;

            // Mỗi ô chiếm 4 byte: slotIndex (2 byte), priority, flag
            for (int r = 0; r < rows; r++) {
                EffectFlags[] row = Cell.hotkeys[r];
                for (int c = 0; c < cols; c++) {
                    EffectFlags h = row[c];
                    // A null cell is stored as all zeros.
                    short si = (h != null) ? h.slotIndex : 0;
                    byte pr = (h != null) ? h.priority : (byte) 0;
                    byte fl = (h != null) ? h.flag : (byte) 0;
                    // The high byte goes first: slotIndex 300 (0x012C) is written as 0x01 then
                    // 0x2C.
                    data[i++] = (byte) (si >> 8);
                    data[i++] = (byte) si;
                    data[i++] = pr;
                    data[i++] = fl;
                }
            }

            // Only record 1 is ever used, so a later save replaces the earlier one.
            if (rs.getNumRecords() > 0)
                rs.setRecord(1, data, 0, data.length);
            else
                rs.addRecord(data, 0, data.length);

        } catch (Exception e) {
            // Errors are not passed on, so the caller cannot tell whether the save succeeded.
            e.printStackTrace();
        } finally {
            if (rs != null)
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public static void loadHotkeys() {
        if (Cell.hotkeys == null || Cell.hotkeys.length == 0)
            return;

        RecordStore rs = null;
        try {
            // The store is opened with create set to true, so a missing store comes back empty and
            // is caught by the record-count check below.
            rs = lib.RecordStore.epenRecordStore("HotkeyData", true);
            if (rs.getNumRecords() == 0) {
                return;
            }

            byte[] data = rs.getRecord(1);
            int rows = Cell.hotkeys.length;
            int cols = Cell.hotkeys[0].length;

            // A record shorter than the current grid needs leaves every cell unchanged. Any extra
            // bytes beyond that length are ignored.
            if (data == null || data.length < rows * cols * 4) {
                return;
            }

            int i = 0;
            for (int r = 0; r < rows; r++) {
                EffectFlags[] row = Cell.hotkeys[r];
                for (int c = 0; c < cols; c++) {
                    // The low byte is masked so its sign bit does not spread. Bytes 0x01 and 0x2C
                    // rebuild to 300.
                    short si = (short) ((data[i] << 8) | (data[i + 1] & 0xff));
                    byte pr = data[i + 2];
                    byte fl = data[i + 3];
                    i += 4;

                    // An empty cell gets a new EffectFlags so it can be compared and filled.
                    if (row[c] == null) {
                        row[c] = new EffectFlags();
                    }

                    // A cell is rewritten only when it differs from the stored bytes.
                    if (row[c].slotIndex != si || row[c].priority != pr || row[c].flag != fl) {
                        // A slot index is accepted only if it falls inside Cell.validCodes and its
                        // entry there is positive. Otherwise the cell is reset to slot 0, priority
                        // -1 and flag 0.
                        if (si < 0 || si >= Cell.validCodes.length || Cell.validCodes[si] <= 0) {
                            row[c].slotIndex = 0;
                            row[c].priority = (byte) -1;
                            row[c].flag = 0;

                        } else {
                            row[c].slotIndex = si;
                            row[c].priority = pr;
                            row[c].flag = fl;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null)
                try {
                    rs.closeRecordStore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public static void flush() {
    }

    public static void saveGameData(int score, int likes) {
        RecordStore rs = null;
        try {
            rs = lib.RecordStore.epenRecordStore("DuLieuGame", true);

            byte[] data = new byte[8];
            // Score goes in bytes 0–3 and likes in bytes 4–7, each high byte first.
            data[0] = (byte) (score >> 24);
            data[1] = (byte) (score >> 16);
            data[2] = (byte) (score >> 8);
            data[3] = (byte) (score);
            data[4] = (byte) (likes >> 24);
            data[5] = (byte) (likes >> 16);
            data[6] = (byte) (likes >> 8);
            data[7] = (byte) (likes);

            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null)
                    rs.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int[] loadGameData() {
        RecordStore rs = null;
        try {
            rs = lib.RecordStore.epenRecordStore("DuLieuGame", true);

            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                // A record shorter than eight bytes gives zeros.
                if (data == null || data.length < 8) {
                    return new int[] { 0, 0 };
                }

                // Masking each byte stops sign extension, so FF FF FF FE decodes to -2.
                int score = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) |
                        ((data[2] & 0xff) << 8) | (data[3] & 0xff);

                int likes = ((data[4] & 0xff) << 24) | ((data[5] & 0xff) << 16) |
                        ((data[6] & 0xff) << 8) | (data[7] & 0xff);

                return new int[] { score, likes };
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null)
                    rs.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This line is reached when the store has no record or an exception occurred.
        return new int[] { 0, 0 };
    }

    public static void debugLog(String msg) {
    }
}

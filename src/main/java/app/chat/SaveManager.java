/*
 * Persists game data in MIDP record stores, always as record 1 of each store. The hotkey grid in
 * AppState.hotkeys is packed four bytes per cell into "HotkeyData". World and level ints go
 * big-endian into "DuLieuGame", and text goes UTF-8 into a named store. Every method opens its
 * store with create enabled and writes with setRecord if a record exists, otherwise addRecord.
 * Failures are printed or logged, never thrown. Hotkey save and load both size the grid from
 * AppState.hotkeys, so it must have the same shape at load time as when it was saved.
 */
package app.chat;

import javax.microedition.rms.RecordStore;

public class SaveManager {

    public static void reserved(){}
    public static void placeholder(String s) {}

    /**
     * A null or empty grid writes nothing, so any record already stored is kept.
     */
    public static void saveHotkeys() {
        if (AppState.hotkeys == null || AppState.hotkeys.length == 0) return;

        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.bpenRecordStore("HotkeyData", true);

            int rows = AppState.hotkeys.length;
            // The column count comes from row 0, so every row is expected to be at least that
            // long.
            int columns = AppState.hotkeys[0].length;
            // Four bytes per cell: a 3 by 8 grid gives 96 bytes.
            byte[] buffer = new byte[rows * columns * 4];
            int index = 0;

            // Loop saves the raw state
            for (int i = 0; i < rows; i++) {
                Settings2[] row = AppState.hotkeys[i];

                for (int j = 0; j < columns; j++) {
                    Settings2 hotkey = row[j];

                    // A null cell is written as all zeros.
                    short keyCode = (hotkey != null) ? hotkey.shortValue : (short) 0;
                    byte action = (hotkey != null) ? hotkey.byteValue : (byte)  0;
                    byte param  = (hotkey != null) ? hotkey.flag      : (byte)  0;

                    // Stores keyCode big-endian: 300 becomes 0x01 then 0x2C.
                    buffer[index++] = (byte)(keyCode >> 8);
                    buffer[index++] = (byte)(keyCode & 255);
                    buffer[index++] = action;
                    buffer[index++] = param;
                }
            }

            // Assumes the store's only record has id 1, as it does after the first addRecord.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, buffer, 0, buffer.length);
            } else {
                recordStore.addRecord(buffer, 0, buffer.length);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the record written by saveHotkeys back into the existing grid cells, creating missing
     * ones.
     */
    public static void loadHotkeys() {
        // Nothing to load into when there are no hotkeys
        if (AppState.hotkeys == null || AppState.hotkeys.length == 0) return;

        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.bpenRecordStore("HotkeyData", true);

            // Returning here still runs the finally block, so the store is closed.
            if (recordStore.getNumRecords() == 0) return;

            byte[] buffer = recordStore.getRecord(1);

            int rows = AppState.hotkeys.length;
            int columns = AppState.hotkeys[0].length;

            // A record shorter than the grid needs is ignored entirely, while extra bytes in a
            // longer one are skipped.
            if (buffer != null && buffer.length >= rows * columns * 4) {
                int index = 0;

                for (int i = 0; i < rows; i++) {
                    Settings2[] row = AppState.hotkeys[i];

                    for (int j = 0; j < columns; j++) {
                        // The high byte keeps its sign and the low byte is masked: 0x01,0x2C gives
                        // 300 and 0xFF,0xFF gives -1.
                        short keyCode = (short)  ((buffer[index] << 8) | (buffer[index+1] & 255));
                        byte action = buffer[index+2];
                        byte param  = buffer[index+3];
                        index += 4;

                        // Missing cells are created so that every cell ends up holding the loaded
                        // or reset values.
                        if (row[j] == null) row[j] = new Settings2();

                        // Check if anything actually changed before overwriting
                        if (row[j].shortValue != keyCode || row[j].byteValue != action || row[j].flag != param) {

                            // Invalid Key Check: reset the slot
                            if (keyCode < 0 || keyCode >= AppState.validKeys.length || AppState.validKeys[keyCode] <= 0) {
                                row[j].shortValue = 0;
                                // A rejected slot gets action -1, unlike the zero that saveHotkeys
                                // writes for null cells.
                                row[j].byteValue = -1;
                                row[j].flag = 0;
                            }else{
                                // Apply the new version
                                row[j].shortValue = keyCode;
                                row[j].byteValue = action;
                                row[j].flag = param;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Packs both ints big-endian into 8 bytes: world 2, level 5 gives 00 00 00 02 00 00 00 05.
     */
    public static void saveProgress(int world, int level) {
        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.bpenRecordStore("DuLieuGame", true);
            byte[] buffer = {
                    (byte) (world >> 24), (byte) (world >> 16), (byte) (world >> 8), (byte) world,
                    (byte) (level >> 24), (byte) (level >> 16), (byte) (level >> 8), (byte) level
            };
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, buffer, 0, buffer.length);
            } else {
                recordStore.addRecord(buffer, 0, buffer.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static int[] loadProgress() {
        RecordStore recordStore = null;
        // Stays {0, 0} when the store has no record or when opening or reading fails.
        int[] progress = { 0, 0 };
        try {
            recordStore = lib.RecordStore.bpenRecordStore("DuLieuGame", true);
            if (recordStore.getNumRecords() > 0) {
                byte[] buffer = recordStore.getRecord(1);
                // A record under 8 bytes yields zeros, and the finally block still closes the
                // store.
                if (buffer == null || buffer.length < 8) return new int[]{0, 0};
                progress[0] = ((buffer[0] & 255) << 24) | ((buffer[1] & 255) << 16) | ((buffer[2] & 255) << 8) | (buffer[3] & 255);
                progress[1] = ((buffer[4] & 255) << 24) | ((buffer[5] & 255) << 16) | ((buffer[6] & 255) << 8) | (buffer[7] & 255);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return progress;
    }

    /** Keeps the last text typed into a form, for the next time it opens (RMS "LastInput"). */
    public static void save(String text) {
        writeText("LastInput", text);
    }

    /** Writes text as record 1 of a record store (UTF-8). */
    public static void writeText(String store, String text) {
        try {
            javax.microedition.rms.RecordStore rs = lib.RecordStore.bpenRecordStore(store, true);
            // A null text or an encoding failure throws here and ends up in the log below.
            byte[] data = text.getBytes("UTF-8");
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            // Errors are logged with the store name as a prefix.
            Clock.log(store + ": " + e);
        }
    }
}

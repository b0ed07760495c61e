/*
 * Persists bot settings in two record stores, each kept as a single record 1: the Combat.grid
 * hotkey slots in "HotkeyData" and an int pair in "DuLieuGame". Each store method opens its store,
 * prints any exception instead of passing it on, and closes the store in its finally block. The
 * hotkey record carries no row or column counts, so loading relies on Combat.grid having the size
 * it had when saved. The remaining methods are small helpers that clamp indices, load settings at
 * startup, answer the chest password form and draw dialog panels.
 */
package app.chat2;

import javax.microedition.rms.RecordStore;

public class SaveManager {
    public static void init() {
    }
    public static void logMessage(String s) {
    }
    public static void saveHotkeys() {
        // Saving is skipped when there is no grid; cols is taken from row 0, so every row must be
        // at least that wide, or the indexing throws and the catch drops the save.
        if (Combat.grid == null || Combat.grid.length == 0) return;
        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.cpenRecordStore("HotkeyData", true);
            int rows = Combat.grid.length;
            int cols = Combat.grid[0].length;
            // Each slot takes 4 bytes: index (big-endian short), level, kind.
            byte[] data = new byte[rows * cols * 4];
            int idx = 0;
            for (int i = 0; i < rows; i++) {
                ItemState[] row = Combat.grid[i];
                for (int j = 0; j < cols; j++) {
                    ItemState slot = row[j];
                    // An empty slot is written as id 0, level 0, kind 0.
                    short id = (slot != null) ? slot.index : 0;
                    byte lv = (slot != null) ? slot.level : 0;
                    byte cd = (slot != null) ? slot.kind : 0;
                    // Example: id 300 (0x012C) is stored as bytes 0x01 then 0x2C.
                    data[idx++] = (byte)(id >> 8);
                    data[idx++] = (byte) id;
                    data[idx++] = lv;
                    data[idx++] = cd;
                }
            }
            // The first save adds the record, which becomes record 1; later saves overwrite that
            // record.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                recordStore.addRecord(data, 0, data.length);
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
    public static void loadHotkeys() {
        if (Combat.grid == null || Combat.grid.length == 0) return;
        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.cpenRecordStore("HotkeyData", true);
            if (recordStore.getNumRecords() == 0) {
                return;
            }
            byte[] data = recordStore.getRecord(1);
            int rows = Combat.grid.length;
            int cols = Combat.grid[0].length;
            // A record shorter than the current grid needs leaves every slot untouched; a longer
            // record is read only up to rows * cols * 4 bytes.
            if (data == null || data.length < rows * cols * 4) {
                return;
            }
            int idx = 0;
            for (int i = 0; i < rows; i++) {
                ItemState[] row = Combat.grid[i];
                for (int j = 0; j < cols; j++) {
                    // Masking the low byte keeps 0x01, 0xFF as 511 instead of a sign-extended -1;
                    // the high byte keeps its sign, so ids above 32767 come back negative and fail
                    // the range check below.
                    short id = (short)((data[idx] << 8) | (data[idx + 1] & 0xFF));
                    byte lv = data[idx + 2];
                    byte cd = data[idx + 3];
                    idx += 4;
                    // A null slot is created first so the comparison and writes below have a
                    // target.
                    if (row[j] == null) row[j] = new ItemState();
                    // Slots that already match the record are left as they are.
                    if (row[j].index != id || row[j].level != lv || row[j].kind != cd) {
                        // A saved id is restored only if it indexes Combat.itemCounts with a
                        // positive count; otherwise the slot is reset to index 0, level -1, kind
                        // 0.
                        if (id >= 0 && id < Combat.itemCounts.length && Combat.itemCounts[id] > 0) {
                            row[j].index = id;
                            row[j].level = lv;
                            row[j].kind = cd;
                        } else {
                            row[j].index = 0;
                            row[j].level = (byte)-1;
                            row[j].kind = 0;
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
     * Writes a and b as 8 big-endian bytes into record 1 of "DuLieuGame", replacing any earlier
     * pair; for example a = 80 becomes 0, 0, 0, 80.
     */
    public static void saveIntPair(int a, int b) {
        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.cpenRecordStore("DuLieuGame", true);
            byte[] data = new byte[8];
            data[0] = (byte)(a >> 24);
            data[1] = (byte)(a >> 16);
            data[2] = (byte)(a >> 8);
            data[3] = (byte) a;
            data[4] = (byte)(b >> 24);
            data[5] = (byte)(b >> 16);
            data[6] = (byte)(b >> 8);
            data[7] = (byte) b;
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(1, data, 0, 8);
            } else {
                recordStore.addRecord(data, 0, 8);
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
     * Yields the bot's current HP and MP percentages when nothing is stored, the record is short
     * or reading fails, so its defaults stay until a pair is saved.
     */
    public static int[] loadIntPair() {
        RecordStore recordStore = null;
        try {
            recordStore = lib.RecordStore.cpenRecordStore("DuLieuGame", true);
            byte[] data;
            if (recordStore.getNumRecords() > 0 && (data = recordStore.getRecord(1)) != null && data.length >= 8) {
                // Masking each byte with 0xFF stops sign extension, so bytes 0, 0, 0, 0xC8 rebuild
                // as 200 rather than -56.
                int a = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16) |
                        ((data[2] & 0xFF) << 8)  |  (data[3] & 0xFF);
                int b = ((data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16) |
                        ((data[6] & 0xFF) << 8)  |  (data[7] & 0xFF);
                // The finally block still closes the store after this return.
                return new int[] { a, b };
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
        return new int[] { GameBot.hpThreshold, GameBot.mpThreshold };
    }

    public static int clamp(int i, int max, boolean wrap) {
        // Passes all arguments unchanged to BoardLayout.clamp.
        return BoardLayout.clamp(i, max, wrap);
    }

    /** Loads the bot's saved hotkeys and potion percentages. */
    public static void loadSettings() {
        // loadHotkeys returns without effect while Combat.grid is null or empty, so the grid must
        // be built before this call for hotkeys to be restored.
        loadHotkeys();
        GameBot.loadPosition();
    }

    /** Answers the server's chest password form (the overlay) with the saved password ("user_pass"). */
    public static void sendChestPassword() {
        // The unchecked cast throws unless the overlay is a MenuPanel, so this only works while
        // that form is shown; the form's first item gets the chat panel entry's text and command 0
        // is then handled.
        MenuPanel form = (MenuPanel) GameClient2.overlay;
        form.items[0].setText(CharacterInfo.chatPanelEntry.getText());
        form.handleCommand(0, 0);
    }

    /** Draws a dialog panel with its caption at the top; returns its height. */
    public static int drawPanel(Graphics g, int x, int y, int w, int h, String caption) {
        g.setColor(0x3A2410);
        g.fillRect(x, y, w, h);
        g.setColor(0xE0C080);
        // The border spans w - 1 by h - 1 so it lies inside the filled area.
        g.drawRect(x, y, w - 1, h - 1);
        if (caption != null) {
            // The caption is drawn at the panel's horizontal midpoint, 3 pixels below its top
            // edge.
            TextDrawer.titleFont.drawText(g, caption, x + w / 2, y + 3, 2, true);
        }
        return h;
    }
}

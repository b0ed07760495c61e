/*
 * Keeps settings in record stores: "HotkeyData" holds a snapshot of the ChatSession grid slots,
 * and "DuLieuGame" holds a pair of ints. Each save overwrites record 1 if the store has records,
 * or adds a record if it has none. Each load reads record 1 back with the same big-endian layout.
 * Every method closes the store in finally and prints and swallows exceptions, so a failed load
 * leaves the grid as it was or returns {0, 0}.
 */
package app.chat3;

import javax.microedition.rms.RecordStore;

public class SaveStore {
  public static void init() {
  }

  public static void saveHotkeys() {
    // Nothing is saved for a null or rowless grid; cols comes from row 0, so every row is taken to
    // be that long.
    if (ChatSession.grid == null || ChatSession.grid.length == 0) {
      return;
    }
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.dpenRecordStore("HotkeyData", true);
      int rows = ChatSession.grid.length;
      int cols = ChatSession.grid[0].length;
      // 4 bytes per slot: big-endian short followed by two bytes
      byte[] buf = new byte[rows * cols * 4];
      int pos = 0;
      for (int i = 0; i < rows; i++) {
        StateFlags[] row = ChatSession.grid[i];
        for (int j = 0; j < cols; j++) {
          StateFlags cell = row[j];
          // Null slots are written as zeros, so the buffer always has exactly rows*cols*4 bytes in
          // grid order.
          short tileX = (cell != null) ? cell.tileX : 0;
          byte tileY = (cell != null) ? cell.tileY : 0;
          byte tileFlag = (cell != null) ? cell.tileFlag : 0;
          // High byte first, then low byte: a tileX of 0x0123 is written as 0x01, 0x23.
          buf[pos++] = (byte) (tileX >> 8);
          buf[pos++] = (byte) tileX;
          buf[pos++] = tileY;
          buf[pos++] = tileFlag;
        }
      }
      // Record ids start at 1, so repeated saves replace the one record instead of adding more.
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, buf, 0, buf.length);
      } else {
        rs.addRecord(buf, 0, buf.length);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null)
        try {
          rs.closeRecordStore();
        } catch (Exception ee) {
          ee.printStackTrace();
        }
    }
  }

  public static void loadHotkeys() {
    if (ChatSession.grid == null || ChatSession.grid.length == 0) {
      return;
    }
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.dpenRecordStore("HotkeyData", true);
      // An empty store leaves the grid unchanged; the finally block still closes it.
      if (rs.getNumRecords() == 0)
        return;
      byte[] data = rs.getRecord(1);
      int rows = ChatSession.grid.length;
      int cols = ChatSession.grid[0].length;
      // A record shorter than the current grid needs, such as one saved from a smaller grid, is
      // ignored whole.
      if (data == null || data.length < (rows * cols * 4))
        return;
      int pos = 0;
      for (int i = 0; i < rows; i++) {
        StateFlags[] row = ChatSession.grid[i];
        for (int j = 0; j < cols; j++) {
          // The low byte is masked so its sign does not spread into the high bits: bytes 0x01,
          // 0xFF give 0x01FF = 511.
          short tileX = (short) ((data[pos] << 8) | (data[pos + 1] & 0xFF));
          byte tileY = data[pos + 2];
          byte tileFlag = data[pos + 3];
          pos += 4;
          // Null slots get a fresh StateFlags so the loaded values have somewhere to go.
          if (row[j] == null)
            row[j] = new StateFlags();
          // A slot already holding the stored values is left alone.
          if (row[j].tileX != tileX || row[j].tileY != tileY
              || row[j].tileFlag != tileFlag) {
            // accept only ids with a positive limit entry, otherwise clear the slot
            if (tileX >= 0 && tileX < ChatSession.tileLimits.length && ChatSession.tileLimits[tileX] > 0) {
              row[j].tileX = tileX;
              row[j].tileY = tileY;
              row[j].tileFlag = tileFlag;
            } else {
              // An id that fails the limit check clears the slot to tileX 0, tileY -1, tileFlag 0.
              row[j].tileX = 0;
              row[j].tileY = -1;
              row[j].tileFlag = 0;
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
        } catch (Exception ee) {
          ee.printStackTrace();
        }
    }
  }

  public static void saveGameData(int arg1, int arg2) {
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.dpenRecordStore("DuLieuGame", true);
      // Both ints are packed big-endian into 8 bytes, arg1 first.
      byte[] buf = new byte[] {
          (byte) (arg1 >> 24), (byte) (arg1 >> 16), (byte) (arg1 >> 8),
          (byte) arg1,
          (byte) (arg2 >> 24), (byte) (arg2 >> 16), (byte) (arg2 >> 8),
          (byte) arg2
      };
      if (rs.getNumRecords() > 0)
        rs.setRecord(1, buf, 0, buf.length);
      else
        rs.addRecord(buf, 0, buf.length);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        try {
          rs.closeRecordStore();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static int[] loadGameData() {
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.dpenRecordStore("DuLieuGame", true);
      if (rs.getNumRecords() > 0) {
        byte[] data = rs.getRecord(1);
        // A record under 8 bytes reads as {0, 0}, the same as no record.
        if (data == null || data.length < 8)
          return new int[] { 0, 0 };
        // Each byte is masked to 0..255 before shifting, so negative bytes do not sign-extend over
        // the higher bytes.
        int arg1 = ((data[0] & 0xFF) << 24) | ((data[1] & 0xFF) << 16)
            | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        int arg2 = ((data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16)
            | ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        return new int[] { arg1, arg2 };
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
    // Reached when the store has no records or an exception was caught.
    return new int[] { 0, 0 };
  }

  public static void logMessage(final String s) {
  }
  // The bot's default HP/MP thresholds saved.
  // The HP/MP defaults, where the player has saved no pair yet.
  public static void reset() {
    int[] saved = loadGameData();
    // {0, 0} counts as nothing saved: that covers a missing or failed record, and also a stored
    // pair of zeros, which is then overwritten.
    if (saved[0] == 0 && saved[1] == 0) {
      saveGameData(UiState.bonusSlots[0], UiState.bonusSlots[1]);
    }
  }

  // Settings read again: the hotkeys.
  public static void refresh() {
    // Re-reads the stored hotkeys into the existing grid; it does nothing while the grid is null
    // or empty.
    loadHotkeys();
  }

  // The chest asks for its password: the bot answers with the saved login's.
  public static void requestPassword() {
    AppContext.getMenu().setLabels((short) 0, new String[] { LoginScreen.passField.getText() });
  }

   // members the callers use
}

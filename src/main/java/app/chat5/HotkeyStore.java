/*
 * Persists data in MIDP record stores, each holding one record at ID 1 that later saves overwrite.
 * saveHotkeys flattens the shared GameState2.hotkeyGrid into four bytes per cell, and loadHotkeys
 * reads those bytes back into the same grid, so both depend on the grid having the same dimensions
 * at save and load time. saveIntPair and loadIntPair do the same for two ints in a separate store.
 * onReset drives a pending ListMenu dialog from session data. Every opened store is closed in a
 * finally block, and exceptions are printed rather than thrown.
 */
package app.chat5;

import javax.microedition.rms.RecordStore;

/** RMS helpers for persisted hotkeys and a saved pair of game values. */
public class HotkeyStore {
  public static void saveHotkeys() {
    // The column count comes from row 0, so the grid is treated as rectangular; a missing or empty
    // grid writes nothing.
    if (GameState2.hotkeyGrid == null || GameState2.hotkeyGrid.length == 0) return;
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.fpenRecordStore("HotkeyData", true);
      int slotCount = GameState2.hotkeyGrid.length;
      int groupCount = GameState2.hotkeyGrid[0].length;
      // Layout per cell is frame high byte, frame low byte, layer, flags; for example, frame 300
      // gives bytes 0x01, 0x2C, and a null cell is written as four zeros.
      byte[] data = new byte[slotCount * groupCount * 4];
      int idx = 0;
      for (int i = 0; i < slotCount; i++) {
        Config[] slots = GameState2.hotkeyGrid[i];
        for (int j = 0; j < groupCount; j++) {
          Config k = (slots[j]);
          short keyR = (k != null) ? (k.frame) : (short) 0;
          byte keyG = (k != null) ? (k.layer) : (byte) 0;
          byte flagB = (k != null) ? (k.flags) : (byte) 0;
          data[idx++] = (byte) (keyR >> 8);
          data[idx++] = (byte) keyR;
          data[idx++] = keyG;
          data[idx++] = flagB;
        }
      }
      // Once record 1 exists it is replaced, so repeated saves reuse that record instead of
      // appending new ones.
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, data, 0, data.length);
      } else {
        rs.addRecord(data, 0, data.length);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        try { rs.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
      }
    }
  }

  public static void loadHotkeys() {
    if (GameState2.hotkeyGrid == null || GameState2.hotkeyGrid.length == 0) return;
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.fpenRecordStore("HotkeyData", true);
      // Returning here still runs the finally block, so the store is closed. Data shorter than the
      // current grid needs is rejected as a whole, while extra trailing bytes are ignored.
      if (rs.getNumRecords() == 0) return;
      byte[] data = rs.getRecord(1);
      int slotCount = GameState2.hotkeyGrid.length;
      int groupCount = GameState2.hotkeyGrid[0].length;
      int requiredBytes = slotCount * groupCount * 4;
      if (data == null || data.length < requiredBytes) return;
      int dataIdx = 0;
      for (int i = 0; i < slotCount; i++) {
        Config[] slots = GameState2.hotkeyGrid[i];
        for (int j = 0; j < groupCount; j++) {
          // The high byte is sign-extended, but the short cast keeps only 16 bits and the low byte
          // is masked, so bytes 0x01, 0x2C rebuild 300.
          short keyR = (short) (((data[dataIdx]) << 8) | ((data[dataIdx + 1]) & 0xFF));
          byte keyG = (data[dataIdx + 2]);
          byte flagB = (data[dataIdx + 3]);
          dataIdx += 4;
          // Missing cells are created so that every position in the grid ends up holding a Config.
          if (slots[j] == null) {
            slots[j] = new Config();
          }
          Config slotObj = (slots[j]);
          // A cell that already equals the stored triple is left as it is, without the validKeys
          // check.
          if (slotObj.frame != keyR || slotObj.layer != keyG || slotObj.flags != flagB) {
            // Accept only key codes that have a positive entry in validKeys.
            if (keyR >= 0 && keyR < GameState2.validKeys.length && GameState2.validKeys[keyR] > 0) {
              slotObj.frame = keyR;
              slotObj.layer = keyG;
              slotObj.flags = flagB;
            } else {
              // Invalid key code: clear the slot.
              slotObj.frame = 0;
              slotObj.layer = (byte) -1;
              slotObj.flags = 0;
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        try { rs.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
      }
    }
  }

  /** The chest prompt: with its auto-login on, the bot answers the open form with the saved account's password. */
  public static void onReset() {
    // Does nothing unless auto-login is enabled, a "user_pass" value is stored, and the pending
    // dialog is a ListMenu.
    if (!AutoPlayBot.autoLogin || MathUtil.loadValue("user_pass") == null || !(GameMain.pendingDialog instanceof ListMenu)) return;
    ListMenu form = (ListMenu) GameMain.pendingDialog;
    try {
      // A failed session load is ignored, and the name text is still copied from whatever
      // cmdListName holds.
      CharacterInfo.loadSession();
    } catch (java.io.IOException e) {
    }
    // The text must be in item 0 before onAction runs so the action sees it; the dialog is closed
    // only afterwards.
    form.items[0].setText(CharacterInfo.cmdListName.getText());
    form.onAction(0, 0);
    GameMain.closeDialog();
  }

  public static void logMessage(String s) {
  }

  public static void saveIntPair(int first, int second) {
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.fpenRecordStore("DuLieuGame", true);
      // Both values stored big-endian, 4 bytes each.
      byte[] data = {(byte) (first >> 24), (byte) (first >> 16), (byte) (first >> 8), (byte) first,
          (byte) (second >> 24), (byte) (second >> 16), (byte) (second >> 8), (byte) second};
      // As with the hotkeys, record 1 is overwritten rather than appended; for example, first = 1
      // is stored as 00 00 00 01.
      if (rs.getNumRecords() > 0) {
        rs.setRecord(1, data, 0, data.length);
      } else {
        rs.addRecord(data, 0, data.length);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        try { rs.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
      }
    }
  }

  public static int[] loadIntPair() {
    RecordStore rs = null;
    try {
      rs = lib.RecordStore.fpenRecordStore("DuLieuGame", true);
      if (rs.getNumRecords() > 0) {
        byte[] data = rs.getRecord(1);
        if (data == null || data.length < 8) {
          return new int[]{0, 0};
        }
        // Masking each byte stops sign extension, so bytes FF FF FF FE rebuild -2.
        int first = (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | data[3] & 0xFF;
        int second = (data[4] & 0xFF) << 24 | (data[5] & 0xFF) << 16 | (data[6] & 0xFF) << 8 | data[7] & 0xFF;
        return new int[]{first, second};
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (rs != null) {
        try { rs.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
      }
    }
    // No record, a record shorter than eight bytes, or an exception all yield {0, 0}, which
    // callers cannot tell apart from a saved pair of zeros.
    return new int[]{0, 0};
  }
}

package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Persists hotkey slots and a level/exp pair. Each store holds one record at ID 1, overwritten on
 * every save.
 */
public class SaveDataManager {
    
    public static void debugLog(String message) {
    }
    
    public static void saveHotkeys() {
        if (MoveState.hotkeys == null || MoveState.hotkeys.length == 0) return;
        
        RecordStore recordStore = null;
		try {	
			recordStore = lib.RecordStore.apenRecordStore("HotkeyData", true);
			int rows = MoveState.hotkeys.length;
			// Every row is assumed as long as row 0. A shorter row throws, the exception is caught
			// below, and the stored record stays unchanged.
			int cols = MoveState.hotkeys[0].length;
			
			// Alocar byte[] para armazenar dados de hotkeys (short offsetX, byte offsetY, byte opacity)
			byte[] data = new byte[rows * cols * 4];
			// Each slot takes 4 bytes: offsetX big-endian, then offsetY, then opacity. Example:
			// offsetX 300 becomes 0x01, 0x2C.
			int index = 0;
			
			// Escrever cada hotkey
			for (int i = 0; i < rows; i++) {
				RenderState[] row = MoveState.hotkeys[i];
				for (int j = 0; j < cols; j++) {
					RenderState state = row[j];
					// A null slot is stored as all zeros, so on load it becomes a RenderState with
					// offsetX 0 rather than null.
					if (state == null) {
						// Hotkey vazio--escrever zeros
						data[index++] = 0;
						data[index++] = 0;
						data[index++] = 0;
						data[index++] = 0;
					} else {
						// Escrever offsetX como 2 bytes (high byte primeiro, então low byte)
						byte highByte = (byte) (state.offsetX >> 8);
						byte lowByte = (byte) state.offsetX;
						data[index++] = highByte;
						data[index++] = lowByte;
						// Escrever offsetY e opacity
						data[index++] = state.offsetY;
						data[index++] = state.opacity;
					}
				}
			}
			
			// Salvar no RecordStore
			if (recordStore.getNumRecords() > 0) {
				recordStore.setRecord(1, data, 0, data.length);
			} else {
				recordStore.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (recordStore != null) {
				try { recordStore.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
    }
    
    public static void loadHotkeys() {
        if (MoveState.hotkeys == null || MoveState.hotkeys.length == 0) return;
        
        RecordStore recordStore = null;
		try {
			recordStore = lib.RecordStore.apenRecordStore("HotkeyData", true);
			if (recordStore.getNumRecords() == 0) {
				return;
			}
			
			byte[] data = recordStore.getRecord(1);
			int rows = MoveState.hotkeys.length;
			int cols = MoveState.hotkeys[0].length;
			
			// Proteção contra corrupção
			if (data == null || data.length < rows * cols * 4) {
				return;
			}
			
			int index = 0;
			for (int i = 0; i < rows; i++) {
				RenderState[] row = MoveState.hotkeys[i];
				for (int j = 0; j < cols; j++) {
					// Ler dados do hotkey
					short offsetX = (short) ((data[index] << 8) | (data[index + 1] & 0xFF));
					byte offsetY = data[index + 2];
					byte opacity = data[index + 3];
					index += 4;
					
					// Criar hotkey se não existir ou atualizar se mudou
					if (row[j] == null) {
						row[j] = new RenderState();
					}
					
					// Only changed slots are rewritten. An offsetX outside validKeys, or one whose
					// validKeys entry is not positive, resets the slot to 0, -1, 0.
					if (row[j].offsetX != offsetX || row[j].offsetY != offsetY || row[j].opacity != opacity) {
						// Só aplicar se for um índice válido do array validKeys
						if (offsetX >= 0 && offsetX < MoveState.validKeys.length && MoveState.validKeys[offsetX] > 0) {
							row[j].offsetX = offsetX;
							row[j].offsetY = offsetY;
							row[j].opacity = opacity;
						} else {
							// Resetar para padrão se inválido
							row[j].offsetX = 0;
							row[j].offsetY = -1;
							row[j].opacity = 0;
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception mid-loop leaves the earlier slots already updated.
			e.printStackTrace();
		} finally {
			if (recordStore != null) {
				try { recordStore.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
    }

	/**
	 * Salva um par de inteiros (level, exp) no store 'DuLieuGame'.
	 * Formato: [level (4 bytes BE)][exp (4 bytes BE)].
	 * Se existir um registro, atualiza o existente; caso contrário, cria um novo.
	 */
	public static void saveIntPair(int level, int exp) {
		RecordStore recordStore = null;
		try {
			recordStore = lib.RecordStore.apenRecordStore("DuLieuGame", true);
			byte[] data = new byte[8];
			// level big-endian
			data[0] = (byte) (level >> 24);
			data[1] = (byte) (level >> 16);
			data[2] = (byte) (level >> 8);
			data[3] = (byte) (level);
			// exp big-endian
			data[4] = (byte) (exp >> 24);
			data[5] = (byte) (exp >> 16);
			data[6] = (byte) (exp >> 8);
			data[7] = (byte) (exp);

			if (recordStore.getNumRecords() > 0) {
				recordStore.setRecord(1, data, 0, data.length);
			} else {
				recordStore.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (recordStore != null) {
				try { recordStore.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
	}

	/**
	 * Carrega um par de inteiros (level, exp) do store 'DuLieuGame'.
	 * Retorna um array [level, exp]. Se não houver dados válidos, retorna {0, 0}.
	 */
	public static int[] loadIntPair() {
		RecordStore recordStore = null;
		try {
			recordStore = lib.RecordStore.apenRecordStore("DuLieuGame", true);
			// A missing record, a short record or any failure all yield {0, 0}, which cannot be
			// told apart from a saved pair of zeros.
			if (recordStore.getNumRecords() == 0) {
				return new int[] {0, 0};
			}
			byte[] data = recordStore.getRecord(1);
			if (data == null || data.length < 8) {
				return new int[] {0, 0};
			}
			// Masking each byte stops sign extension. Without it, 0x80 would become -128 and set
			// all the higher bits.
			int level = ((data[0] & 0xFF) << 24)
					| ((data[1] & 0xFF) << 16)
					| ((data[2] & 0xFF) << 8)
					| (data[3] & 0xFF);
			int exp = ((data[4] & 0xFF) << 24)
					| ((data[5] & 0xFF) << 16)
					| ((data[6] & 0xFF) << 8)
					| (data[7] & 0xFF);
			return new int[] { level, exp };
		} catch (Exception e) {
			e.printStackTrace();
			return new int[] {0, 0};
		} finally {
			if (recordStore != null) {
				try { recordStore.closeRecordStore(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
	}

	public static void reset() {
	}
    /** The chest asks for its password: answered with the account's (the login form's), the dialog closed. */
    public static void handleChestPassword() {
        ActionSender.getInstance().sendOptions((short) 0, new String[] { ClientRegistry.password.getText() });
        MenuPanel.resetPendingState();
    }
}

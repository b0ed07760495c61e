package app.chat5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class HelpScreen extends MenuComponent {
	public int  rowIndex      = -1;
	public int  state         = -5;
	private int expectedKind  = -2;
	private int flags         = 0;
	public int  baseY         = 0;
	private MenuItem primaryChannel = new MenuItem(ChatConstants.primaryChannelDefault, 0, this);
	private MenuItem button     =
			new MenuItem(ChatConstants.buttonDefault, 0, this);
	public Counter pending;
	private Board board;
	private String[] labels;
	private static int[] cache;
	private boolean dirty;
	
	static {
		Static.regClass(13);
		cinitclone();
	}	
	
	public static void _cinitclone() {
		cache = new int[]{-13427660, -16788};
	}
	
	public static void cinitclone() {
		Static.regClass(79);
		_cinitclone();
	}

	public final void resetChannels() {
		primaryChannel.rowIndex = ChatConstants.primaryChannelDefault;
		button.rowIndex = ChatConstants.buttonDefault;
	}
	
	public  final void dispatch(int op, int arg) {
		switch (op) {
			case 1:
				GameMain.reset();
				pending = null;
				rowIndex = -1;
				state = 0;
				advance();
				// Persists whatever advance left, so the saved record reflects the post-advance
				// row and state.
				refresh();
				return;

			case 0:
				// Unlike op 1, nothing is saved here; other op values are ignored.
				state++;
				advance();
				return;
		}
	}
	
	public final void clearIfEmpty(byte[] data) {
		if (data == null) {
			rowIndex = 0;
			state = -5;
		}
	}
	
	public final void loadState(byte[] data) {
		pending = null;
		if (data == null) {
			rowIndex = 0;
			state = -5;
			return;
		}
		ByteArrayInputStream bytes = new ByteArrayInputStream(data);
		DataInputStream input = new DataInputStream(bytes);
		try {
			// readByte is signed, so a saved value only round-trips within -128..127; larger
			// values come back wrapped.
			rowIndex = input.readByte();
			state = input.readByte();
		} catch (Exception e) {
			rowIndex = -1;
			state = 0;
		}
		// Only moves on when another screen is pending; otherwise the loaded values just sit.
		if (GameMain.targetScreen != GameMain.currentScreen) {
			advance();
		}
	}
	
	// Stores the current row and state as two bytes in record 1.
	public final void refresh() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		try {
			output.writeByte(rowIndex);
			output.writeByte(state);
			MathUtil.writeChunk((byte)1, bytes.toByteArray());
			output.close();
		} catch (Exception e) {
			// A failed write skips the save silently, leaving record 1 as it was.
			return;
		}
	}
	
	// Stores zeroed row and state in record 1; the arguments are not used.
	public static void saveDefaults(byte flagA, byte flagB) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream output = new DataOutputStream(bytes);
		try {
			output.writeByte(0);
			output.writeByte(0);
			MathUtil.writeChunk((byte)1, bytes.toByteArray());
			output.close();
		} catch (Exception e) {
			return;
		}
	}
	
	public final void nextVersion() {
		rowIndex++;
		state = 0;
	}
}

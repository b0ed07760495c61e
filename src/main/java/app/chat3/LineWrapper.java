package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Dialogue page effect that tracks a row and a column position.
 * The position is saved and restored as a two-byte state block.
 */
public final class LineWrapper extends BaseEffect {
    private Display frame;

    public int rowIndex = -1;
    public int colIndex = -5;

    private int cursorY = -2;

    // ── State ──────────────────────────────────────────────────────────
    private String[] labels;
    public int count=0;
    private boolean ready;
    private int flags=0;
    public ActionTimer current;
    private MenuItem first = new MenuItem(Res.firstItemSource, 0, this);
    private MenuItem cursor = new MenuItem(Res.am, 0, this);
    private static int[] palette;

    // ── Data helpers ───────────────────────────────────────────────────
    public final void resetSources() {
        this.first.source = Res.firstItemSource;
        this.cursor.source = Res.am;
    }

    public final void onEvent(int event, int arg) {
        switch (event) {
            // Only cancel persists state; a column change here is not saved.
            case 0: // select current line
                this.colIndex++;
                updateFrame();
                break;
            case 1: // cancel
                GameClient.clearPendingDialog();
                this.current = null;
                this.rowIndex = -1;
                this.colIndex = 0;
                updateFrame();
                writeState();
                break;
        }
    }

    // ── State save/restore (row + col) ─────────────────────────────────
    public final void resetIfNull(byte[] saved) {
        if (saved == null) {
            this.rowIndex = 0;
            this.colIndex = -5;
        }
    }

    public final void readState(byte[] saved) {
        // Cleared before parsing, so it is reset on every path, including null.
        this.current = null;
        if (saved == null) {
            this.rowIndex = 0;
            this.colIndex = -5;
            return;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(saved);
        DataInputStream dis = new DataInputStream(bais);
        try {
            // readByte is signed, so each field restores in -128..127; the initial -1 and -5
            // round-trip unchanged.
            this.rowIndex = dis.readByte();
            this.colIndex = dis.readByte();
        } catch (Exception e) {
            this.rowIndex = -1;
            this.colIndex = 0;
        }
        // The frame is refreshed only off the world view; the null path returns before this and
        // never refreshes.
        if (GameClient.screen != GameClient.worldView) {
            updateFrame();
        }
    }

    public final void writeState() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // writeByte keeps only the low 8 bits, so a value such as 200 is read back as -56.
            dos.writeByte(this.rowIndex);
            dos.writeByte(this.colIndex);
            // DataOutputStream does not buffer, so both bytes are already in baos before close.
            MathUtil.saveBlock((byte) 1, baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /** Writes a state block with row and column both zero; the arguments are not used. */
    public static void writeDefaults(byte rowDefault, byte colDefault) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeByte(0);
            dos.writeByte(0);
            MathUtil.saveBlock((byte) 1, baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Moves to the next row and resets the column to zero.
     */
    public final void advance() {
        this.rowIndex++;
        this.colIndex = 0;
    }

    public static void initStatics() {
        NHQuyet.regClass(79);
        initHighlightColors();
    }

    static {
        Static.regClass(13);
        initStatics();
    }

    public static void initHighlightColors() {
        palette = new int[]{-13427660, -16788};
    }

}

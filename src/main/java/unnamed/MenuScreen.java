package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MenuScreen extends MenuBase {

    public int mode;
    public int action;
    private int phase;
    private int idleTicks;
    public int scrollOffset;
    private MenuItem2 state;
    private MenuItem2 cursorItem;
    public TileSprite current;
    private Animator focusedPage;
    private String[] labels;
    private static int[] layoutCache;
    private boolean dismissed;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void _cinitclone() {
        layoutCache = new int[] {-13427660, -16788};
    }

    public static void cinitclone() {
        NHQuyet.regClass(79);
        _cinitclone();
    }

    public MenuScreen() {
        this.mode = -1;
        this.action = -5;
        this.phase = -2;
        this.idleTicks = 0;
        this.scrollOffset = 0;
        this.state = new MenuItem2(Strings.stateItemLabel,
                                                  0, this);
        this.cursorItem = new MenuItem2(Strings.cursorItemLabel,
                                                       0, this);
    }

    public final void initItems() {
        this.state.mode = Strings.stateItemLabel;
        this.cursorItem.mode = Strings.cursorItemLabel;
    }

    public final void onStep(int event, int arg) {
        switch (event) {
            case 0 :
                this.action++;
                advance();
                return;
            // Resets to mode -1 and action 0, then persists the result at once.
            case 1 :
                GameApplet.dialogPanelHide();
                current = null;
                this.mode = -1;
                this.action = 0;
                advance();
                saveState();
                break;
            default :
                break;
        }
    }

    public final void loadFromBytes(byte[] data) {
        if (data == null) {
            this.mode = 0;
            this.action = -5;
        }
    }

    public final void readState(byte[] data) {
        current = null;
        if (data == null) {
            this.mode = 0;
            this.action = -5;
            return;
        }
        final ByteArrayInputStream stream = new ByteArrayInputStream(data);
        final DataInputStream in = new DataInputStream(stream);
        try {
            // readByte sign-extends, matching the signed values written by saveState.
            this.mode = in.readByte();
            this.action = in.readByte();
        } catch (Exception e) {
            // Fewer than two bytes lands here, so mode is reset even if the first byte was read.
            this.mode = -1;
            this.action = 0;
        }
        // Only advances when the screen is not yet at its target state.
        if (GameApplet.screenState != GameApplet.targetScreenState) {
            advance();
        }
    }

    public final void saveState() {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(stream);
        try {
            // Layout is two bytes, mode then action; readState reads them in this order. writeByte
            // keeps only the low 8 bits, so only values in -128..127 round-trip, e.g. -5 is stored
            // as 0xFB and read back as -5.
            out.writeByte(this.mode);
            out.writeByte(this.action);
            // Record 1 is the same record readState parses and writeZeroState overwrites.
            MathUtil.saveRecord((byte) 1,
                                                         stream.toByteArray());
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Both arguments are ignored; this always stores mode 0 and action 0.
     */
    public static void writeZeroState(byte ignoredFirst, byte ignoredSecond) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(stream);
        try {
            out.writeByte(0);
            out.writeByte(0);
            MathUtil.saveRecord((byte) 1,
                                                         stream.toByteArray());
            out.close();
        } catch (Exception e) {
        }
    }

    public final void nextMode() {
        this.mode++;
        this.action = 0;
    }

}

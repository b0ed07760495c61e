package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MenuScreen extends ScreenBase
{
    public int chatCommand = -1;
    public int column = -5;
    private int guard = -2;
    private int busy = 0;
    public int counter = 0;
    private MenuItem channelA = new MenuItem(ChatConstants.primaryItem, 0, this);
    private MenuItem channelB = new MenuItem(ChatConstants.secondaryItem, 0, this);
    public AnimatedSprite2 buffer;
    private ChatEvent display;
    private String[] labels;
    private static int[] cache;
    private boolean dirty;

    static
    {
        Static.regClass(13);
        cinitclone();
    }
    
    public static void _cinitclone() {
        MenuScreen.cache = new int[] { -13427660, -16788 };
    }
    
    public static void cinitclone() {
        NHQuyet.regClass(79);
        _cinitclone();
    }

    public final void resetChannels() {
        this.channelA.chatCommand = ChatConstants.primaryItem;
        this.channelB.chatCommand = ChatConstants.secondaryItem;
    }
    
    public final void dispatch(final int n, final int n2) {
        // Any other n is ignored.
        switch (n) {
        case 0: {
            ++this.column;
            this.advanceState();
            break;
        }
        case 1: {
            GameSession.reset();
            this.buffer=null;
            this.chatCommand=-1;
            this.column=0;
            this.advanceState();
            // Saving after the reset persists the cleared values, -1 and 0.
            this.saveState();
            break;
        }
        }
    }
    
    public final void restoreState(final byte[] array) {
        if (array == null) {
            this.chatCommand = 0;
            this.column = -5;
        }
    }
    
    public final void loadState(final byte[] array) {
        // This is cleared before the null check, so every load path drops the old buffer.
        this.buffer = null;
        if (array == null) {
            this.chatCommand = 0;
            this.column = -5;
            return;
        }
        final ByteArrayInputStream in = new ByteArrayInputStream(array);
        final DataInputStream in2 = new DataInputStream(in);
        
        try {
            // The field order must match saveState: command first, then column.
            this.chatCommand = in2.readByte();
            this.column = in2.readByte();
        }
        catch (Exception ex) {
            this.chatCommand = -1;
            this.column = 0;
        }
        // Otherwise the loaded values stand as read.
        if (GameSession.sceneState != GameSession.lastSceneState) {
            this.advanceState();
        }
    }
    
    public final void saveState() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream out2 = new DataOutputStream(out);
        try {
            // Only the low eight bits of each field are written, so values must stay within
            // -128..127 to survive a reload; a column of 200 would read back as -56.
            out2.writeByte(this.chatCommand);
            out2.writeByte(this.column);
            // The record is sent before the stream is closed. Any exception means nothing is sent,
            // and the failure is dropped.
            ChatRandom.send((byte) 1, out.toByteArray());
            out2.close();
        }
        catch (Exception ex) {}
    }
    
    // Sends a zeroed two-byte state record; the arguments are not used.
    public static void sendDefaultState(final byte b, final byte b2) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream out2 = new DataOutputStream(out);
        try {
            out2.writeByte(0);
            out2.writeByte(0);
            ChatRandom.send((byte) 1, out.toByteArray());
            out2.close();
        }
        catch (Exception ex) {}
    }
    
    /**
     * This starts the next command with its column back at 0.
     */
    public final void advance() {
        ++this.chatCommand;
        this.column = 0;
    }
}

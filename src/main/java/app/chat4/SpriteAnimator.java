package app.chat4;

public final class SpriteAnimator extends AnimatedLayer
{

    /**
     * Stores the arguments into fields; l and i1 also become cmdListName and chatEnabled, the
     * coordinates render draws at and processState places effects around. frameW and frameH start
     * at -1 so that render measures the sheet on its first call.
     */
    public SpriteAnimator(int i, int j, int k, String s, int l, int i1, int j1, int k1)
    {
        autoSize = 1;
        cols = k;
        sheetId = i;
        index = j;
        height = l;
        layer = i1;
        cmdListName = l;
        chatEnabled = i1;
        label = s;
        speed = j1;
        ((AnimatedLayer) this).chatLastIndex = j1;
        width = (short)k1;
        visible = 1;
        state = 0;
        tickDiv = 6;
        frameW = -1;
        frameH = -1;
        chatOffset = -2;
    }

    public final void render(Graphics graphics)
    {
        if(helpCommand)
            return;
        FrameInfo frameinfo = FrameRegistry.getFrame((short)index);
        if(frameinfo.label != null)
        {
            // The frame size is measured only once, because frameH stays non-negative afterward.
            // For example, a sheet 60 wide with tickDiv 6 gives frameW 10.
            if(frameH < 0)
            {
                if(index <= 92)
                {
                    frameW = MathUtil2.getWidth(frameinfo.label.label) / tickDiv;
                    frameH = MathUtil2.getHeight(frameinfo.label.label);
                } else
                {
                    // Ids above 92 use a 3x2 frame grid
                    frameW = MathUtil2.getWidth(frameinfo.label.label) / 3;
                    frameH = MathUtil2.getHeight(frameinfo.label.label) / 2;
                }
            }
            int i = 0;
            // Each wave entry is held for three updates: chatFlags 7 selects entry 2, whose value
            // 2 gives k = 2 * frameW.
            int k = waveTable[chatFlags / 3] * frameW;
            if(index > 92)
            {
                // For grid ids, the wave value is split into a row (value / 3) and a column (value
                // % 3), so value 4 picks row 1, column 1.
                i = waveTable[chatFlags / 3] / 3 * frameH;
                k = waveTable[chatFlags / 3] % 3 * frameW;
            }
            if(blinking)
            {
                // While blinking, two strips offsetY wide are drawn from the frame's left and
                // right edges, but only once chatDefaultW has passed its first tick.
                if(chatDefaultW > 0)
                {
                    graphics.draw(frameinfo.label.label, i, k, frameH, offsetY, 0, cmdListName, chatEnabled - frameW / 2, 33);
                    graphics.draw(frameinfo.label.label, i, k + frameW - offsetY, frameH, offsetY, 0, cmdListName, (chatEnabled - frameW / 2) + offsetY, 33);
                }
            } else
            {
                // offsetTable[0] is all zeros, so only the second coordinate shifts, by -1, 0 or
                // 1, as frameTick advances.
                graphics.draw(frameinfo.label.label, i, k, frameH, frameW, 0, cmdListName + offsetTable[0][frameTick / 3], chatEnabled + offsetTable[1][frameTick / 3], 33);
            }
        }
        if(mode != 4 && !blinking)
            drawShadow(graphics, 0);
    }

    public final void update()
    {
        processState();
        if(mode != 4)
        {
            if(blinking)
            {
                chatDefaultW++;
                offsetY += 2;
                // Blinking ends when the strips reach half a frame. With frameW 41 the limit is
                // 20, so offsetY goes from 10 to 20 in five updates.
                if(offsetY >= (frameW - 1) / 2)
                {
                    blinking = false;
                    chatDefaultW = 0;
                    offsetY = 10;
                }
            }
            chatFlags++;
            // waveTable has 14 entries, so chatFlags runs from 0 to 41 and resets at 42.
            if(chatFlags / 3 > waveTable.length - 1)
                chatFlags = 0;
            frameTick++;
            // offsetTable rows have 8 entries, so frameTick runs from 0 to 23.
            if(frameTick / 3 > offsetTable[0].length - 1)
                frameTick = 0;
        }
        // The base update runs after the local counters and also runs in mode 4.
        super.update();
    }

    public final void processState()
    {
        if(mode == 4)
        {
            // In mode 4, each update has a one-in-three chance of spawning a batch of effects
            // whose count comes from nextRange(1, 3), scattered by random offsets around the
            // sprite.
            if(ChatRandom.nextInt(3) == 1)
            {
                if(ChatRandom.nextInt(2) == 1)
                    Config.chatStatus = 103;
                int i = ChatRandom.nextRange(1, 3);
                for(int k = 0; k < i; k++)
                {
                    int i1 = ChatRandom.nextOffset(20);
                    int j1 = ChatRandom.nextOffset(30);
                    GameState.spawnEffect(36, cmdListName + i1, (chatEnabled + j1) - frameW / 2);
                    if(ChatRandom.nextInt(3) == 1)
                        GameState.spawnEffect(9, cmdListName + i1, (chatEnabled + j1) - frameW / 2);
                }

            }
            // A negative sessionLimit disables this check. Otherwise, the whole seconds since
            // chatStatus must exceed sessionLimit - 1; with sessionLimit 5, this first holds at
            // 5000 ms.
            if(sessionLimit >= 0 && (GameSession.frameStartMillis - chatStatus) / 1000L > (long)(sessionLimit - 1))
            {
                resetBlink();
                blinking = true;
                chatDefaultW = 0;
                offsetY = 10;
                GameState.spawnTimedEffect(81, cmdListName, chatEnabled - 20, 200, (short)0, (byte)0);
                GameState.spawnEffect(39, cmdListName, chatEnabled - frameW / 2);
            }
        } else
        if(((AnimatedLayer) this).chatLastIndex <= 0)
        {
            ((AnimatedLayer) this).chatLastIndex = 0;
            // Once chatLastIndex falls to zero or below, it is clamped and mode 4 begins.
            // chatStatus records the start time for the timeout check above.
            mode = 4;
            resetState();
            chatStatus = GameSession.frameStartMillis;
        }
    }

    private int phase;
    private int frameTick;
    private boolean blinking;
    private int offsetY;
    /**
     * The shared tables are set by _cinitclone and nulled by clears, so render and update need
     * them filled first.
     */
    private static byte waveTable[];
    private static byte offsetTable[][];

    public static void _clears()
    {
        waveTable = null;
        offsetTable = null;
    }

    public static void clears()
    {
        waveTable = null;
        offsetTable = null;
    }

    public static void _cinitclone()
    {
        waveTable = new byte[] {
            0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 
            3, 2, 1, 0
        };
        offsetTable = (new byte[][] {
            new byte[8], new byte[] {
                0, 0, -1, -1, 0, 0, 1, 1
            }
        });
    }

    static 
    {
        // Loading the class registers it and fills the tables before any instance animates.
        Static.regClass(19);
        cinitclone();
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(13);
        _cinitclone();
    }

    public int cols;
    public int sheetId;
    public int index;
    public int height;
    public int layer;
    public String label;
    public int speed;
    public short width;
    public int visible;
    public int state;
    public int tickDiv;
    public int frameW;
    public int frameH;
    public boolean helpCommand;
    public int chatFlags;
    public int chatDefaultW;
    public void drawShadow(Graphics p0, int p1) {
    }
    public int sessionLimit;
    public long chatStatus;
    public void resetBlink() {
    }
    public void resetState() {
    }
}

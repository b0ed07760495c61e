/*
 * Animates a tile image that cycles through cells in a rising and falling wave while bobbing
 * vertically, then switches into a terminal state. update calls updateState first, then advances
 * the shared tick counters chatFlags and frameCounter, which draw reads to pick the source cell
 * and offset. Once chatLastIndex drops to zero or below, the object enters state 4. In that state
 * it spawns random effects and, after SessionState seconds, begins a blink in which two strips of
 * the cell are drawn separately.
 */
package app.chat3;

public final class WaveEffect extends AnimatedLayer {
	private boolean blinking;
	private int frameCounter;
	
    /**
     * locX and locY seed both the origin and the drawing position (cmdListName, chatEnabled).
     * autoSize of -1 marks the cell size as not yet measured, so draw computes it on first use.
     */
    public WaveEffect(int layerIndex, int tileID, int scaleY, String key, int locX, int locY, int index, int defaultTime) {
        blinking = false;
        frameCounter = 0;
        swayTick = 0;
        mode = 1;
        delayTicks = scaleY;
        this.layerIndex = layerIndex;
        tileId = tileID;
        originX = cmdListName = locX;
        originY = chatEnabled = locY;
        chatEventHandler = key;
        TileInfo = index;
        chatLastIndex = index;
        shortPeriod = (short)defaultTime;
        active = 1;
        phase = 0;
        scale = 6;
        wide = -1;
        autoSize = -1;
        prevState = -2;
    }

    public final void draw(Canvas g) {
        if(!helpCommand) {
            FrameInfo frame;
            if((frame = FrameRegistry.getFrame((short)tileId)).chatCommand != null) {
                // Measured once, on the first draw that finds the image. For ids up to 92, wide is
                // the image width divided by scale (6) and autoSize is the full height. Above 92,
                // wide is a third of the width and autoSize is half the height.
                if(autoSize < 0) {
                    if(tileId <= 92) {
                        wide = MathUtil2.getWidth(frame.chatCommand
                                .image) / scale;
                        autoSize = MathUtil2.getHeight(frame.chatCommand
                                .image);
                    } else {
                        wide = MathUtil2.getWidth(frame.chatCommand
                                .image) / 3;
                        autoSize = MathUtil2.getHeight(frame.chatCommand
                                .image) / 2;
                    }
                }

                int srcX = 0;
                // Each amplitudes entry is held for three ticks of chatFlags. For ids above 92 the
                // entry is split into value/3 and value%3. For example, value 5 gives srcX =
                // autoSize and srcY = 2 * wide.
                int srcY = amplitudes[chatFlags / 3] * wide;

                if(tileId > 92) {
                    srcX = amplitudes[chatFlags / 3] / 3 * autoSize;
                    srcY = amplitudes[chatFlags / 3] % 3 * wide;
                }

                if(blinking) {
                    // draw the top and bottom strips of the frame moving apart
                    if(chatDefaultW > 0) {
                        g.drawRegion(
                                frame.chatCommand, srcX, srcY,
                                autoSize, swayOffset, 0,
                                cmdListName,
                                chatEnabled - wide / 2, 33
                        );
                        
                        g.drawRegion(
                                frame.chatCommand, srcX, srcY + wide - swayOffset,
                                autoSize, swayOffset, 0,
                                cmdListName,
                                chatEnabled - wide / 2 + swayOffset, 33
                        );
                    }
                } else {
                	// x never shifts because row 0 is all zero. y steps through 0,0,-1,-1,0,0,1,1,
                	// each value held three ticks.
                	g.drawRegion(
                			frame.chatCommand, srcX, srcY,
                			autoSize, wide, 0,
                			cmdListName + swayTables[0][frameCounter / 3],
                			chatEnabled + swayTables[1][frameCounter / 3], 33
                	);
                }
            }

            // The underlying layer is drawn only outside state 4 and outside the blink.
            if(FrameState != 4 && !blinking) {
                drawLayer(g, 0);
            }

        }
    }

    public final void update() {
        // Runs first, so entering state 4 during this tick already stops the counters below.
        updateState();
        if(FrameState != 4) {
            if(blinking) {
                chatDefaultW++;
                swayOffset += 2;
                // Strips grow two pixels per tick starting from 10. With wide 40 the limit is
                // (40-1)/2 = 19, reached on the fifth tick at 20.
                if(swayOffset >= (wide - 1) / 2) {
                    blinking = false;
                    chatDefaultW = 0;
                    swayOffset = 10;
                }
            }

            chatFlags++;
            // chatFlags cycles through 0..41, which is 14 entries times three ticks.
            if(chatFlags / 3 > amplitudes.length - 1) {
            	chatFlags = 0;
            }

            frameCounter++;
            // frameCounter cycles through 0..23, which is 8 entries times three ticks.
            if(frameCounter / 3 > swayTables[0].length - 1) {
                frameCounter = 0;
            }
        }

        super.update();
    }

    public final void updateState() {
        if(FrameState == 4) {
            if(MathUtil.roll(3) == 1) {
                if(MathUtil.roll(2) == 1) {
                    CombatTimer.isFastForward = 103;
                }

                // Between randomRange(1, 3) effects are placed at random offsets around the drawn
                // position, lifted by half of wide.
                int count = MathUtil.randomRange(1, 3);

                for(int n = 0; n < count; n++) {
                    int offsetX = MathUtil.randomInt(20);
                    int offsetY = MathUtil.randomInt(30);
                    GameState.playEffect(
                    		36,
                    		cmdListName + offsetX, chatEnabled + offsetY - wide / 2
                    );

                    if(MathUtil.roll(3) == 1) {
                        GameState.playEffect(
                        		9,
                        		cmdListName + offsetX, chatEnabled + offsetY - wide / 2
                        );
                    }
                }
            }

            // Integer division of the elapsed milliseconds means that with SessionState 3 this
            // fires at 3000 ms after chatStatus but not at 2999. A negative SessionState never
            // fires.
            if(SessionState >= 0 && (Game.lastFrameTime - chatStatus) / 1000L > SessionState - 1) {
                startSway();
                blinking = true;
                chatDefaultW = 0;
                swayOffset = 10;
                GameState.playEffect(
                		81,
                		cmdListName, chatEnabled - 20, 200, (short)0, (byte)0
                );
                GameState.playEffect(
                		39,
                		cmdListName, chatEnabled - wide / 2
                );
            }
        } else {
            // chatLastIndex starts at the constructor's index. Reaching zero or below enters state
            // 4 and stamps chatStatus, the moment the delay test above measures from.
            if(chatLastIndex <= 0) {
                chatLastIndex = 0;
                FrameState = 4;
                resetFrame();
                chatStatus = Game.lastFrameTime;
            }

        }
    }

    private int swayOffset;
    private int swayTick;
    private static byte amplitudes[];
    private static byte swayTables[][];

    /**
     * amplitudes rise 0 to 5, hold, and fall back to 0, producing the wave.
     */
    public static void _cinitclone() {
    	amplitudes = new byte[]{0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 0};
    	
    	swayTables = new byte[2][8];
    	swayTables[0] = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    	swayTables[1] = new byte[]{0, 0, -1, -1, 0, 0, 1, 1};
    }

    public static void cinitclone() {
        Static.regClass(13);
        _cinitclone();
    }

	@SuppressWarnings("unused")
	public static void _clears() {
		amplitudes = null;
		swayTables = null;
	}

	/**
	 * After either clear method the tables are null, so _cinitclone must run again before draw or
	 * update index them.
	 */
	public static void clears() {
		amplitudes = null;
		swayTables = null;
	}

	static {
		// Class loading registers the class and fills the static tables through cinitclone.
		Static.regClass(19);
		cinitclone();
	}
   // members the callers use
}

/*
 * Models a short-lived sprite that is placed inside the map margin, flies along an arc for a few
 * steps, then settles and is drawn each frame from a sprite source chosen by its kind. The
 * constructor sets a random launch, advanceFrame moves it and sets finished, and paint or
 * paintFrame draw its current state. All three rely on the shared GameClient2 map and frame
 * clocks.
 */
package app.chat2;

public final class AnimatedSprite extends AnimationState {
    
    private long startTime;
    
    private int lifetimeSeconds;

    private int frameCounter;
    
    public AnimatedSprite(int index, byte kind, String chatEventHandler, int cmdListName, int chatEnabled, short spriteId, byte frame) {
        this.index = index;
        this.kind = kind;
        this.chatEventHandler = chatEventHandler;
        // keep the position at least 48 pixels inside the map
        if (cmdListName < 48) {
            cmdListName = 48;
        }
        // With mapWidth 200, a value of 10 becomes 48 and 180 becomes 152; on a map narrower than
        // 96, this second test wins and leaves a value under 48.
        if (cmdListName > GameClient2.map.mapWidth - 48) {
            cmdListName = GameClient2.map.mapWidth - 48;
        }
        if (chatEnabled < 48) {
            chatEnabled = 48;
        }
        if (chatEnabled > GameClient2.map.mapHeight - 48) {
            chatEnabled = GameClient2.map.mapHeight - 48;
        }
        this.cmdListName = cmdListName;
        this.chatEnabled = chatEnabled;
        this.spriteId = spriteId;
        this.frame = frame;
        this.chatAlignment = MathUtil.randomInt(1, 5);
        // built starts between -10 and -3, and advanceFrame adds 2 to it on each arc step, so the
        // vertical motion slows and then reverses.
        this.built = -MathUtil.randomIntInclusive(3, 10);
        this.scrollOffset = 16;
        this.stepsLeft = MathUtil.randomIntInclusive(3, 9);
        // Together with lifetimeSeconds, this makes advanceFrame end the sprite 60 seconds after
        // construction, whatever its motion.
        this.startTime = GameClient2.lastFrameTime;
        this.lifetimeSeconds = 60;
        this.holding = false;
    }
    
    public final void paint(Graphics g) {
        CellInfo2 info = null;
        // Only kinds 3, 4, 5 and 7 select a frame source; spriteId picks the frame within it.
        switch (kind) {
            case 3:
            info = FrameFactory.createFrame3((short) spriteId);
            break;
            case 4:
            info = FrameFactory.createFrame4((short) spriteId);
            break;
            case 5:
            info = FrameFactory.createFrame5((short) spriteId);
            break;
            case 7:
            info = FrameFactory.createFrame7((short) spriteId);
            break;
        }
        if (info.tile != null) {
            // cachedId is computed from the tile image once, on the first paint where it is still
            // 0.
            if(cachedId == 0) {
                cachedId = MathUtil2.idOf(info.tile.image);
            }
            g.drawText(info.tile, cmdListName, chatEnabled, 33);
            if (kind == 3 && frame > 1) {
                // The overlay cycles through three cells per frame value and advances every 3
                // global frames; frame 2 at global frame 7 gives 3 + 2 = 5.
                CellInfo.cellLayer.paintCell((frame - 1) * 3 + GameClient2.frameCounter / 3 % 3, cmdListName + 6, chatEnabled - 14, 0, 3, g);
            }
        }
        if (showIcon) {
            // The source y toggles between 0 and 17 every 2 global frames, alternating between two
            // 17-pixel rows of iconSheet.
            g.drawRegion(iconSheet, 0, GameClient2.frameCounter / 2 % 2 * 17, 28, 17, 0, cmdListName, chatEnabled - 2 + chatMaxLength, 3);
        }
        if (AnchorFlags.showLabel) {
            byte b = 0;
            if (kind == 3) {
                b = frame;
            }
            paintLabel(g, b);
        }
    }
    
    public final void paintFrame(Graphics g, int x, int y) {
        CellInfo2 info = null;
        switch (kind) {
            case 3:
            info = FrameFactory.createFrame3((short) spriteId);
            break;
            case 4:
            info = FrameFactory.createFrame4((short) spriteId);
            break;
            case 5:
            info = FrameFactory.createFrame5((short) spriteId);
            break;
            case 7:
            info = FrameFactory.createFrame7((short) spriteId);
            break;
        }
        if (info.tile != null) {
            if(cachedId == 0) {
                cachedId = MathUtil2.idOf(info.tile.image);
            }
            g.drawText(info.tile, x - 1, y, 3);
        }
    }
    
    public final void advanceFrame() {
        int c;
        // Arc phase: with built at -6 and stepsLeft at 4, the vertical steps are -6, -4, -2 and 0,
        // a net -12, while cmdListName moves by chatAlignment each step.
        if (stepsLeft > 0) {
            cmdListName += chatAlignment;
            chatEnabled += built;
            built += 2;
            stepsLeft--;
        }
        // Runs once on landing, in the same call as the last arc step; setting stepsLeft to -1
        // keeps both blocks from running again, and tile code 2 under the landing point turns on
        // the icon.
        if (stepsLeft == 0) {
            if ((c = GameClient2.map.tileAt(cmdListName, chatEnabled)) == 2) {
                showIcon = true;
            }
            growing = false;
            stepsLeft = -1;
        }
        if (growing) {
            frameCounter++;
            cmdListName += chatAlignment;
            chatEnabled += built;
            if (frameCounter >= maxFrames) {
                finished = true;
                growing = false;
            }
        }
        // holding clears after 41 calls, once holdFrames passes 40.
        if (holding) {
            holdFrames++;
            if (holdFrames > 40) {
                holding = false;
                holdFrames = 0;
            }
        }
        if ((GameClient2.lastFrameTime - startTime) / 1000L >= lifetimeSeconds) {
            finished = true;
        }
    }
}

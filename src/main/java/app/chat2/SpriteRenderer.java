/*
 * Draws an animated sprite cell and moves its target along a list of frame headers. The first
 * constructor puts the sprite at a given sheet's coordinates, with mode 0 and threshold 30. The
 * second places it at random spawn-point coordinates, with mode 3 and threshold 200. draw lays out
 * the base, the overlay, a grid cell of a tile image and an optional chat bubble, then the footer
 * and top layers. updateState advances targetIndex through baseY under a time gate.
 */
package app.chat2;

/**
 * draw sprite mặc định
 */
public final class SpriteRenderer extends BaseSprite {
    public SpriteRenderer(SpriteSheet chatSheet, short lastX, byte lastY, byte scaleRange, byte chatPresetName) {
        super(lastX, lastY, scaleRange, chatPresetName);
        this.sheet = chatSheet;
        this.stepSize = 9;
        this.baseIndex = this.sheet.baseIndex;
        // The spawn, draw and cell positions all start at the sheet's version and anchorY values.
        this.spawnX = this.drawX = this.cellX = this.sheet.version;
        this.spawnY = this.drawY = this.cellY = this.sheet.anchorY;
        // A value of -1 marks the cell size as not yet measured, and draw derives it from the tile
        // image the first time it runs.
        this.autoHeight = this.autoSize = -1;
        this.animTicks = 60;
        this.phase = 0;
        this.scrollOffset = 4;
        this.dirIndex = 0;
        this.retryStep = 0;
        this.jitter = MathUtil.randomInt(50, 70);
        mode = 0;
        threshold = 30;
        holdTimer = 0;
    }

    public SpriteRenderer(short lastX, int baseIndex, byte lastY, byte scaleRange, byte chatPresetName) {
        super(lastX, lastY, scaleRange, chatPresetName);
        sheet = null;
        stepSize = 9;
        this.baseIndex = baseIndex;
        // Each coordinate comes from its own random pick, so x and y can come from different spawn
        // points, and spawnPoints must not be empty.
        int left = this.spawnPoints[MathUtil.randomBelow(this.spawnPoints.length)].offsetX;
        int right = this.spawnPoints[MathUtil.randomBelow(this.spawnPoints.length)].offsetY;
        this.spawnX = this.drawX = this.cellX = left;
        this.spawnY = this.drawY = this.cellY = right;
        this.autoSize = -1;
        this.autoHeight = -1;

        animTicks = 120;
        this.phase = 0;
        this.scrollOffset = 4;
        this.dirIndex = 0;
        this.retryStep = 0;
        this.jitter = MathUtil.randomInt(50, 70);
        mode = 3;
        threshold = 200;
        holdTimer = 0;
    }

    /**
     * vẽ
     */
    public final void draw(Graphics g) {
        try {
            drawBase(g, this.drawX, this.drawY);
            drawOverlay(g);

            CellInfo2 kSpriteInfo = FrameRegistry.getCell(this.anchorGroup);

            // When retryStep is 1, phase 0 or 1 is replaced by chatFlags before any frame lookup.
            if (this.retryStep == 1 && (this.phase == 1 || this.phase == 0)) {
                this.phase = this.chatFlags;
            }

            int dir;
            // A direction past the last frame row falls back to row 0, and any phase above 2 uses
            // column 2.
            if ((dir = this.dirIndex) > frames.length - 1) {
                dir = 0;
            }

            // frameStep wraps to 0 once it passes the end of the selected frame list.
            if (this.frameStep > frames[dir][this.phase > 2 ? 2 : this.phase].length - 1) {
                this.frameStep = 0;
            }

            if (kSpriteInfo.tile != null) {

                if (this.autoSize < 0) {
                    // The cell height is the image height split into verticalFrames rows, and the
                    // cell width is half the image width.
                    this.autoHeight = MathUtil2.getHeight(kSpriteInfo.tile.image) / this.verticalFrames;
                    this.autoSize = (MathUtil2.getWidth(kSpriteInfo.tile.image)) / 2;
                }

                int u1 = 0;
                int v1 = 0;

                // the frame value picks a cell in a 3x3 grid: column from / 3, row from % 3
                int _c= 3;
                int _r= 3;
                // For a frame value of 5, the column is 5 / 3 = 1, giving x = autoSize, and the
                // row is 5 % 3 = 2, giving y = 2 * autoHeight.
                int w2 = frames[dir][this.phase > 2 ? 2 : phase][this.frameStep] / _c * this.autoSize;
                int y1 = frames[dir][this.phase > 2 ? 2 : phase][this.frameStep] % _r * this.autoHeight;

                // With chat on, the sprite is drawn chatMaxLength + 4 lower and a 28x17 bubble
                // from chatSheet goes above it. For the bubble, a nonzero dir adds 34 to the
                // source y, and frameCounter / 2 % 2 adds 17 on alternate pairs of frames; dir 1
                // at frameCounter 6 gives 34 + 17 = 51.
                if (this.chatEnabled) {

                    g.draw(
                            kSpriteInfo.tile,
                            w2,
                            y1,
                            this.autoSize,
                            this.autoHeight,
                            this.phase > 2 ? 2 : 0,
                            this.drawX + sourceX,
                            this.drawY + this.chatMaxLength + 4,
                            33);

                    g.draw(
                            SpriteSheet.chatSheet,
                            0,
                            ((dir != 0 ? 2 : 0) * 17) + (GameClient2.frameCounter / 2 % 2) * 17,
                            28,
                            17,
                            0,
                            this.drawX + 1 + this.sourceX,
                            this.drawY + this.chatMaxLength - 4,
                            3);
                } else {

                    g.draw(
                            kSpriteInfo.tile,
                            w2,
                            y1,
                            this.autoSize,
                            this.autoHeight,
                            this.phase > 2 ? 2 : 0,
                            this.drawX + sourceX,
                            this.drawY,
                            33);
                }
            }
            drawFooter(g);

            drawTop(g, this.drawX, this.drawY);

        } catch (Exception e) {
            Exception ex = e;
            e.printStackTrace();
            ex.toString();
        }
    }

    protected final void updateState() {
        if (this.chatDefaultStyle == null) {
            // The default animation state is created once and then shared with every header this
            // method reaches.
            this.chatDefaultStyle = new AnimationState((byte) 2);
        }
        this.scrollOffset = 9;
        if (this.baseY != null && this.baseY.size() > 0) {
            // targetIndex must stay below baseY.size(), or get fails.
            FrameHeader header = (FrameHeader) this.baseY.get(this.targetIndex);
            SpriteSheet target;
            // With no matching sheet, the sprite is only marked as having no target.
            if ((target = SpriteSheet.pickTarget(header.version, header.kind)) == null) {
                this.hasTarget = false;
            } else {
                // When inRange gives more than threshold and the target tile is positive, the
                // sprite takes the target's coordinates, resets its selection and skips the header
                // step this call.
                if (SpriteSheet.inRange(
                        this.drawX + this.centerOffsetX,
                        this.drawY + this.centerOffsetY,
                        target.version, target.anchorY) > this.threshold && target.tile > 0) {
                    this.targetX = target.version;
                    this.anchorY = target.anchorY;
                    this.resetSelection();
                    return ;
                }
                // The step runs only after holdTimer has passed since mapIndex. holdTimer starts
                // at 0, so the first step can run as soon as the frame time moves on, and later
                // steps are at least 200 apart.
                if (GameClient2.lastFrameTime
                        - this.mapIndex > this.holdTimer) {
                    this.targetId = header.version;
                    header.anchor = this.chatDefaultStyle;
                    this.pickTarget();
                    this.pickNext();
                    this.holdTimer = 200;
                    this.mapIndex = GameClient2.lastFrameTime;
                    // In chatMode 2 the walk stops on the last header, and in chatMode 5 it stops
                    // once targetIndex reaches 3. Both cases switch to mode 4 and rewind to index
                    // 0.
                    if (this.chatMode == 2) {
                        if (this.targetIndex >= this.baseY.size() - 1) {
                            this.running = false;
                            this.setMode((byte) 4);
                            this.targetIndex = 0;
                        }
                    } else if (this.chatMode == 5
                            && this.targetIndex == 3) {
                        this.running = false;
                        this.setMode((byte) 4);
                        this.targetIndex = 0;
                    }
                }
            }
        }
    }

}

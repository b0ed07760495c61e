/*
 * Draws a loading indicator made of an optional icon animation. While this view is the selected
 * one in AppState.scores, it also draws a ring of twelve light dots around its position, a
 * countdown and a level label. Each tick, advance() plays a periodic sound, steps the icon and the
 * frame counter, and turns the dots only while selected. draw() then reads those angles and the
 * size radius, which setLevel and setStyle change.
 */
package app.chat3;

public final class LoadingSpinner extends AnimatedView {

    /**
     * 光点旋转角度
     */
    private int[] angles = new int[]{0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330};
    /**
     * 图标序号
     */
    private byte iconIndex = -1;
    /**
     * 动画帧标记
     */
    private byte frameCounter = 0;
    /**
     * 图标动画
     */
    private EffectAnimation icon;
    /**
     * 光点轨迹半径
     */
    private int size;
    /**
     * 灯光
     */
    private Display trail;
    /**
     * 倒计时结束时间
     */
    private long elapsedTime = 0;

    /**
     * Only style 110 builds an icon here, at index 52 with radius 120; other styles leave icon
     * null until setStyle or setLevel. lastCheck starts at the current time, so the first sound
     * plays five seconds after construction.
     */
    public LoadingSpinner(int kind, int style, int clipX, String badge, int x, int y, int layer, int delay) {
        this.speed = 1;
        this.depth = 13;
        this.kind = kind;
        this.style = style;
        this.startX = x;
        this.y = y;
        this.posX = x;
        this.posY = y;
        this.badge = badge;
        this.layer = layer;
        this.drawLayer = layer;
        this.frameDelay = (short) delay;

        this.scale = 1;
        this.alpha = 0;
        this.step = 5;

        this.baseX = -1;
        this.baseY = -1;
        this.count = 3;

        this.trail = new Display(1);
        this.size = 120;
        this.height = 60;
        this.jitter = MathUtil.randomRange(50, 60 + 10);
        this.radius = 50;
        this.pulse = 0;
        this.phase = -2;
        this.lastCheck = Clock.now();

        if (this.style == 110) {
            iconIndex = 52;
            this.size = 120;
            icon = new EffectAnimation(iconIndex, x, y, 0, 0, 1, 0);
        }
    }

    /**
     * 设置加载风格
     */
    public final void setStyle(int clipX, int size, short delay) {
        iconIndex = (byte) clipX;
        this.icon = new EffectAnimation(iconIndex, this.posX, this.posY, 0, 0, 1, 0);
        this.size = size;
        this.frameDelay = delay;
    }

    /**
     * 设置倒计时结束时间
     */
    public final void setElapsedTime(long elapsed) {
        // The value is an absolute end time, compared with Clock.now() in draw, not a duration.
        this.elapsedTime = elapsed;
    }

    /**
     * 是否转圈
     */
    public final boolean isSpinning() {
        return true;
    }

    /**
     * 设置进度级别
     */
    public final void setLevel(int skinId) {
        // The level is stored in frameDelay, which draw prints as the label. For style 110, levels
        // 1 to 4 pick icons 52 to 55 and radii 120 to 150 in steps of 10, so level 3 gives icon 54
        // and radius 140. Other levels keep the old index and radius, but the icon is still
        // rebuilt at the current position.
        this.frameDelay = (byte) skinId;
        if (this.style == 110) {
            if (frameDelay == 1) {
                iconIndex = 52;
                this.size = 120;
            }
            if (frameDelay == 2) {
                iconIndex = 53;
                this.size = 130;
            } else if (frameDelay == 3) {
                iconIndex = 54;
                this.size = 140;
            } else if (frameDelay == 4) {
                iconIndex = 55;
                this.size = 150;
            }
            icon = new EffectAnimation(iconIndex, this.posX, this.posY, 0, 0, 1, 0);
        }
    }

    public final void reset() {
    }

    /**
     * 推进运动
     */
    public final void advance() {
        super.advance();
        long now;
        // The sound numbered by kind plays at most once every 5000 ms and never while paused;
        // lastCheck moves only when it plays.
        if (!this.paused && (now = Clock.now()) - this.lastCheck >= 5000L) {
            this.lastCheck = now;
            AppContext.getAudio().play((short) this.kind);
        }
        this.updateState();
        // The counter runs from 0 to 10 and then wraps to 0; draw halves it to pick the trail
        // frame.
        this.frameCounter++;
        if (this.frameCounter > 10) {
            this.frameCounter = 0;
        }
        if (this.icon != null) {
            this.icon.update();
        }
        boolean selected = false;
        // With a scroller, selection compares scroller ids; without one, activeTag must equal the
        // score badge, so it must be non-null here.
        if (scroller != null) {
            if (AppState.scores.scroller != null && this.scroller.id == AppState.scores.scroller.id) {
                selected = true;
            }
        } else if (activeTag.equals(AppState.scores.badge)) {
            selected = true;
        }
        if (selected) {
            phase = 10;
            // Each selected tick turns every dot one degree and wraps 359 to 0, so a full turn
            // takes 360 ticks.
            for (int i = 0; i < angles.length; i++) {
                angles[i]++;
                if (angles[i] >= 360) {
                    angles[i] = 0;
                }
            }
        }

    }


    public final void draw(Canvas g) {
        if (icon != null) {
            icon.paint(g);
        }

        boolean selected = false;
        if (this.scroller != null) {
            if (AppState.scores.scroller != null && this.scroller.id == AppState.scores.scroller.id) {
                selected = true;
            }
        } else if (this.activeTag.equals(AppState.scores.badge)) {
            selected = true;
        }

        if (selected) {
            // The image, the countdown and the level label share one vertical base, shifted by
            // phase, cmdDelay, offsetX and baseX, and sit 20, 40 and 55 pixels above it.
            this.drawAt(g, this.posX - 1, this.posY - this.phase - this.cmdDelay + this.offsetX - this.baseX - 20, 2);
            //剩余时间
            String text = null;
            // This value goes negative once the end time has passed.
            long timeRemaining = elapsedTime - Clock.now();
            if (!(text = GameData.formatTime(timeRemaining)).equals("")) {
                TextMeasure.painter.drawText(g, text, this.posX, this.posY - this.phase - this.cmdDelay + this.offsetX - this.baseX - 40, 3, false);
            }
            TextMeasure.painter.drawText(g, Res.prefix + frameDelay, this.posX, this.posY - this.phase - this.cmdDelay + this.offsetX - this.baseX - 55, 3, false);
            //绘制圈圈
            // 使用三角函数位移创建圆周光点
            for (int i = 0; i < angles.length; i++) {
                if (trail != null) {
                    // Each offset is sin or cos times size divided by 1024; with size 120, a sine
                    // of 512 puts the dot 60 pixels right of posX+2.
                    trail.blit(frameCounter / 2 % trail.width, MathUtil.sin(angles[i]) * size / 1024 + this.posX + 2, MathUtil.cos(angles[i]) * size / 1024 + this.posY, 0, 3, g);
                }
            }


        }

    }

    public final void clearListeners() {

    }

    public final void dispose() {

    }

    @Override
    public final void release() {

    }

    @Override
    public final void flush() {

    }
   // members the callers use
}

/*
 * Runs frame-based sprite effects: each instance takes a parsed frame table from a per-id cache,
 * update advances frameIndex, and paint draws every layer of the current frame from the effect's
 * image. Frame data comes from constructor bytes, from a bundled resource, or from a server
 * request (111) whose reply reaches onEffectData. While data is missing, a placeholder CacheEntry
 * is kept and, for initType 1, each paint retries loadEffect until the entry holds bytes. Static
 * state (cache, received, four shared timers) is shared by all instances; clears sets cache to
 * null, so cinitclone must run again before anything uses it.
 */
package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

/**
 * Fields such as effectType, x, y, screenX, screenY and effectId are inherited; effectType picks
 * the paint and update path: 3 always draws and loops, 4 goes through drawFrame, 2 adds an expiry
 * time, others follow the device and state check.
 */
public final class EffectAnimation extends EffectBase {
    static {
        // Runs once on class load, so cache already exists before any constructor calls
        // loadEffect.
        Static.regClass(3);
        cinitclone();
    }

    private EffectLoader effectData;
    /**
     * Counts update calls spent on the last frame in mode 0.
     */
    private int frameCounter = 0;
    /**
     * paint draws only while this is true, so clearing it hides the effect without discarding its
     * data.
     */
    private boolean ready = true;
    /**
     * For initType 1, false makes paint call loadEffect instead of drawing, and makes update do
     * nothing.
     */
    private boolean active = false;
    /**
     * End-of-run behaviour chosen in update: 0 waits holdTicks calls, 1 loops at once, 2 waits
     * holdTicks in whole seconds of frame time, 3 repeats repeatCount times, 4 restarts on a
     * timer.
     */
    private int mode;
    private int holdTicks;
    /**
     * Position in effectData.indices, not a direct effect index.
     */
    private int frameIndex;
    private long lastTime;
    /**
     * Set when a run finishes or a timed effect expires; nothing in this class reads it.
     */
    public boolean looped;
    private int cmd = -1;
    private int cmdDelay = -1;
    /**
     * Static throttle stamps for the cmd 53, 55, 54 and 56 checks in update, shared by every
     * instance with that cmd.
     */
    private static long sharedTimerA = 0;
    private static long sharedTimerB = 0;
    private static long sharedTimerC = 0;
    private static long sharedTimerD = 0;
    private long expireTime;
    private short repeatCount;
    /**
     * 1 for the constructors that load data through loadEffect, enabling the lazy retry in paint,
     * paintAt and drawFrame.
     */
    private byte initType = 0;
    public static ObjectCache cache;
    /**
     * Extra shift applied only by paintAt.
     */
    private int offsetX;
    private int offsetY;
    private byte playMode;

    /**
     * Replacing cache with a new ObjectCache drops every placeholder and loaded entry.
     */
    public static void _cinitclone() {
        sharedTimerA = 0;
        sharedTimerB = 0;
        sharedTimerC = 0;
        sharedTimerD = 0;
        cache = new ObjectCache();
    }

    public static void cinitclone() {
        Static.regClass(61);
        _cinitclone();
    }

    /**
     * spec holds eight ';'-separated numbers: animId, effectId, tile x, tile y, screenX, screenY,
     * mode, holdTicks; fewer parts throw ArrayIndexOutOfBoundsException and non-numbers
     * NumberFormatException. Example "3;3;2;5;0;0;1;0" puts the effect at 2*tileSize, 5*tileSize.
     */
    public EffectAnimation(String spec) {
        this.effectType = 1;
        String[] parts = TextMeasure.split(spec, ";");
        this.animId = Short.parseShort(parts[0]);
        this.effectId = Short.parseShort(parts[1]);
        this.x = Integer.parseInt(parts[2]) * GameData.tileSize;
        this.y = Integer.parseInt(parts[3]) * GameData.tileSize;
        this.screenX = Integer.parseInt(parts[4]);
        this.screenY = Integer.parseInt(parts[5]);
        this.mode = Integer.parseInt(parts[6]);
        this.holdTicks = Integer.parseInt(parts[7]);
        this.width = 70;
        this.height = 70;
        startWith((byte[]) null);
    }

    /**
     * initType stays 0, so a failed draw or finished run is never reloaded.
     */
    public EffectAnimation(int effectId, int x, int y, int screenX,
            int screenY, int mode, int holdTicks) {
        this.effectType = 1;
        this.animId = (short) effectId;
        this.effectId = (short) effectId;
        this.x = x;
        this.y = y;
        this.screenX = screenX;
        this.screenY = screenY;
        this.mode = mode;
        this.holdTicks = holdTicks;
        this.width = 70;
        this.height = 70;
        this.offsetX = 0;
        this.offsetY = 0;
        startWith((byte[]) null);
    }

    /**
     * Timed variant: update sets looped once Clock.now() passes expireTime, and isModeOneActive
     * and isModeTwoActive test playMode against the same deadline.
     */
    public EffectAnimation(int effectId, int x, int y, int screenX,
            int screenY, int mode, int holdTicks, byte[] data,
            long expireTime, byte playMode, int offsetX, int offsetY) {
        this.initType = 1;
        this.effectType = 2;
        this.animId = (short) effectId;
        this.effectId = (short) effectId;
        this.x = x;
        this.y = y;
        this.screenX = screenX;
        this.screenY = screenY;
        this.mode = mode;
        this.holdTicks = holdTicks;
        this.width = 70;
        this.height = 70;
        this.expireTime = expireTime;
        this.playMode = playMode;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        loadEffect(data);
    }

    /**
     * The screenX, screenY and holdTicks arguments are replaced by 0 here.
     */
    public EffectAnimation(int effectId, int x, int y, int screenX,
            int screenY, int mode, int holdTicks, byte[] data) {
        this.initType = 1;
        this.effectType = 1;
        this.animId = (short) effectId;
        this.effectId = (short) effectId;
        this.x = x;
        this.y = y;
        this.screenX = 0;
        this.screenY = 0;
        this.mode = mode;
        this.holdTicks = 0;
        this.width = 70;
        this.height = 70;
        this.offsetX = 0;
        this.offsetY = 0;
        loadEffect(data);
    }

    /**
     * effectType 3 draws and loops regardless of device or game state; mode keeps its default 0.
     */
    public EffectAnimation(int effectId, int x, int y, byte[] data) {
        this.initType = 1;
        this.effectType = 3;
        this.animId = (short) effectId;
        this.effectId = (short) effectId;
        this.x = x;
        this.y = y;
        this.width = 70;
        this.height = 70;
        this.offsetX = 0;
        this.offsetY = 0;
        loadEffect(data);
    }

    /**
     * The resource starts with a big-endian short giving the payload length, followed by the
     * payload; any exception, including a negative length, ends with null.
     */
    private byte[] loadResource() {
        byte[] result = null;
        try {
            byte[] data = MathUtil.readResource("data_eff" + this.effectId);
            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                result = new byte[dis.readShort()];
                dis.read(result);
                dis.close();
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * holdTicks is fixed at 5 whatever is passed, and repeatCount sets how many restarts mode 3
     * allows.
     */
    public EffectAnimation(int effectId, int x, int y, int screenX,
            int screenY, int mode, int holdTicks, byte[] data, short repeatCount) {
        this.initType = 1;
        this.effectType = 1;
        this.animId = (short) effectId;
        this.effectId = (short) effectId;
        this.x = x;
        this.y = y;
        this.screenX = 0;
        this.screenY = 0;
        this.mode = mode;
        this.holdTicks = 5;
        this.width = 70;
        this.height = 70;
        this.offsetX = 0;
        this.offsetY = 0;
        this.repeatCount = repeatCount;
        loadEffect(data);
    }

    // Uses the given data, else the cached entry, else the bundled resource; otherwise requests it.
    private void loadEffect(byte[] data) {
        // Passed bytes matter only the first time for this id: loadEffectData returns the copy
        // already in EffectLoader.cache.
        if (data != null && data.length > 0) {
            this.effectData = loadEffectData(this.effectId, data);
            this.lastTime = GameClient.lastFrameTime;
            this.ready = true;
            this.active = true;
            selectCommand();
            return;
        }
        CacheEntry entry;
        // A missing entry means no request has gone out yet; an existing entry with null data
        // means one is pending, so nothing more is sent.
        if ((entry = (CacheEntry) cache.get(String.valueOf(this.effectId))) == null) {
            byte[] resource = loadResource();
            if (resource != null && resource.length > 0) {
                entry = new CacheEntry(this.effectId);
                entry.data = resource;
                cache.put(String.valueOf(this.effectId), entry);
                // The entry still has data, so the check below loads it again; loadEffectData
                // returns the same cached object and selectCommand sets the same values.
                this.effectData = loadEffectData(this.effectId, entry.data);
                this.lastTime = GameClient.lastFrameTime;
                this.ready = true;
                this.active = true;
                entry.time = (int) (Clock.now() / 1000);
                selectCommand();
            } else {
                // The empty placeholder stops repeat requests, while entry.time lets pruneCache
                // drop it after 60 seconds, after which the next retry asks again.
                entry = new CacheEntry(this.effectId);
                cache.put(String.valueOf(this.effectId), entry);
                ImageCache.get(this.effectId);
                createImage(this.effectId);
                entry.time = (int) (Clock.now() / 1000);
            }
        }
        // Reached both when the entry already existed and just after a resource load; with data
        // still null the instance stays inactive and paint retries.
        if (entry != null && entry.data != null && entry.data.length > 0) {
            this.effectData = loadEffectData(this.effectId, entry.data);
            this.lastTime = GameClient.lastFrameTime;
            this.ready = true;
            this.active = true;
            selectCommand();
        }
    }

    /**
     * The argument is not used; it always loads with null bytes, so for a new id the EffectLoader
     * is built without data.
     */
    private void startWith(byte[] data) {
        this.effectData = loadEffectData(this.effectId, null);
        this.lastTime = GameClient.lastFrameTime;
        this.ready = true;
        this.active = true;
        selectCommand();
    }

    /**
     * Same drawing as paint's effectType 3 branch; on any exception the effect is hidden and
     * deactivated, which for initType 1 makes the next call reload it.
     */
    private void drawFrame(Canvas g) {
        if (this.initType == 1 && !this.active) {
            loadEffect((byte[]) null);
            return;
        }
        try {
            if (this.effectData != null && this.ready) {
                // The indices entry picks which effect entry to show; each of its frames is one
                // layer, named into lookup for its source rectangle.
                short idx = this.effectData.indices[this.frameIndex];
                final int numLayers = this.effectData.effects[idx].frames.length;
                for (int i = 0; i < numLayers; i++) {
                    EffectFrame frame = (EffectFrame) this.effectData.lookup
                            .get(String.valueOf(this.effectData.effects[idx].frames[i].name));
                    MathUtil2 img = ImageCache.get(this.effectId);
                    // A layer whose lookup or image is missing is skipped, and the remaining
                    // layers are still drawn.
                    if (frame != null && img != null && img.image != null) {
                        g.drawRegion(img, frame.srcX, frame.srcY,
                                frame.srcW, frame.srcH, 0,
                                        this.x + this.screenX
                                                + this.effectData.effects[idx].frames[i].x,
                                        this.y + this.screenY
                                                + this.effectData.effects[idx].frames[i].y,
                                        0);
                    }
                }
                return;
            }
            return;
        } catch (Exception e) {
            Clock.log("paint effauto null img1: " + e.toString());
            this.ready = false;
            this.active = false;
            return;
        }
    }

    public final void paint(Canvas g) {
        // While waiting for data this call only retries the load and draws nothing.
        if (this.initType == 1 && !this.active) {
            loadEffect((byte[]) null);
            return;
        }
        if (this.effectType == 3) {
            try {
                if (this.effectData != null && this.ready) {
                    short idx = this.effectData.indices[this.frameIndex];
                    final int numLayers = this.effectData.effects[idx].frames.length;
                    for (int i = 0; i < numLayers; i++) {
                        EffectFrame frame = (EffectFrame) this.effectData.lookup
                                .get(String.valueOf(this.effectData.effects[idx].frames[i].name));
                        MathUtil2 img = ImageCache.get(this.effectId);
                        if (frame != null && img != null && img.image != null) {
                            g.drawRegion(img, frame.srcX, frame.srcY,
                                    frame.srcW, frame.srcH, 0,
                                            this.x
                                                    + this.screenX
                                                    + this.effectData.effects[idx].frames[i].x,
                                            this.y
                                                    + this.screenY
                                                    + this.effectData.effects[idx].frames[i].y,
                                            0);
                        }
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                Clock.log("paint effauto null img1: " + e.toString());
                this.ready = false;
                this.active = false;
                return;
            }
        }
        if (this.effectType == 4) {
            drawFrame(g);
            return;
        }
        // && binds tighter than ||, so Align.isAnchored() alone is enough to draw, even on a low
        // device or while playing.
        if (!GameClient.lowDevice && this.active && GameData.state != GameData.STATE_PLAYING || Align.isAnchored()) {
            try {
                if (this.effectData != null && this.ready) {
                    short idx = this.effectData.indices[this.frameIndex];
                    final int numLayers = this.effectData.effects[idx].frames.length;
                    for (int i = 0; i < numLayers; i++) {
                        EffectFrame frame = (EffectFrame) this.effectData.lookup
                                .get(String.valueOf(this.effectData.effects[idx].frames[i].name));
                        MathUtil2 img = ImageCache.get(this.effectId);
                        if (frame != null && img != null && img.image != null) {
                            g.drawRegion(img, frame.srcX, frame.srcY,
                                    frame.srcW, frame.srcH, 0,
                                            this.x
                                                    + this.screenX
                                                    + this.effectData.effects[idx].frames[i].x,
                                            this.y
                                                    + this.screenY
                                                    + this.effectData.effects[idx].frames[i].y,
                                            0);
                        }
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                // Any failure inside the block, such as frameIndex past indices, lands here; the
                // log line reads effectData.indices again.
                Clock.log("paint effauto null img1: " + this.effectId + " "
                        + e.toString() + " "
                        + this.effectData.indices.length);
                this.ready = false;
                this.active = false;
                return;
            }
        }
    }

    /**
     * Draws at the given point plus offsetX and offsetY instead of the stored x and y, and has no
     * anchored override.
     */
    public final void paintAt(Canvas g, int x, int y) {
        if (this.initType == 1 && !this.active) {
            loadEffect((byte[]) null);
            return;
        }
        if (!GameClient.lowDevice && this.active && GameData.state != GameData.STATE_PLAYING) {
            try {
                if (this.effectData != null && this.ready) {
                    short idx = this.effectData.indices[this.frameIndex];
                    final int numLayers = this.effectData.effects[idx].frames.length;
                    for (int i = 0; i < numLayers; i++) {
                        EffectFrame frame = (EffectFrame) this.effectData.lookup
                                .get(String.valueOf(this.effectData.effects[idx].frames[i].name));
                        MathUtil2 img = ImageCache.get(this.effectId);
                        if (frame != null && img != null && img.image != null) {
                            g.drawRegion(img, frame.srcX, frame.srcY,
                                    frame.srcW, frame.srcH, 0,
                                            x + this.screenX
                                                    + this.effectData.effects[idx].frames[i].x
                                                    + this.offsetX,
                                            y + this.screenY
                                                    + this.effectData.effects[idx].frames[i].y
                                                    + this.offsetY, 0);
                        }
                    }
                    return;
                }
                return;
            } catch (Exception e) {
                Clock.log("paint effauto null img "
                        + this.effectId + " " + e.toString());
                this.ready = false;
                this.active = false;
                return;
            }
        }
    }

    public final boolean isModeOneActive() {
        // expireTime - now > 0 means the deadline is still ahead; the same test with playMode 2
        // serves isModeTwoActive.
        if (this.expireTime - Clock.now() > 0 && this.playMode == 1) {
            return true;
        }
        return false;
    }

    public final boolean isModeTwoActive() {
        if (this.expireTime - Clock.now() > 0 && this.playMode == 2) {
            return true;
        }
        return false;
    }

    public final void update() {
        // Inactive lazily-loaded effects are advanced only after paint reloads them.
        if (this.initType == 1 && !this.active) {
            return;
        }
        try {
            if (this.effectType == 3) {
                // Wraps when reaching the last index, so with 4 indices the shown positions cycle
                // 0, 1, 2 and position 3 is never drawn.
                this.frameIndex++;
                if (this.frameIndex >= this.effectData.indices.length - 1) {
                    this.frameIndex = 0;
                    this.looped = true;
                }
                return;
            }
            // Mirrors the draw condition in paint, so frames do not advance while they would not
            // be shown.
            if (GameClient.lowDevice
                    || !this.active
                    || GameData.state == GameData.STATE_PLAYING) {
                if (!Align.isAnchored()) {
                    return;
                }
            }
            if (this.effectType == 2 && this.expireTime - Clock.now() < 0) {
                this.looped = true;
            }
            // Effect 51 runs once and holds its final frame instead of taking a mode.
            if (this.effectId == 51) {
                this.frameIndex++;
                if (this.frameIndex >= this.effectData.indices.length - 1) {
                    this.frameIndex = this.effectData.indices.length - 1;
                }
            } else if (this.frameIndex >= this.effectData.indices.length - 1) {
                switch (this.mode) {
                    case 0:
                        // With holdTicks 3 the counter reaches 3 on the third call, which
                        // restarts; the two calls before it keep the effect hidden.
                        this.frameCounter++;
                        this.ready = false;
                        if (this.frameCounter >= this.holdTicks) {
                            this.frameCounter = 0;
                            this.ready = true;
                            this.frameIndex = 0;
                        }
                        break;
                    case 1:
                        this.frameIndex = 0;
                        break;
                    case 2:
                        this.ready = false;
                        // Checked every fifth frame; (lastFrameTime - lastTime) / 1000 must exceed
                        // holdTicks, so holdTicks 2 needs a difference of at least 3000.
                        if ((GameClient.frameCount % 5 == 0)
                                && ((GameClient.lastFrameTime - this.lastTime) / 1000) > this.holdTicks) {
                            this.lastTime = GameClient.lastFrameTime;
                            this.frameIndex = 0;
                            this.ready = true;
                        }
                        break;
                    case 3:
                        // Each restart costs one repeat; at zero the effect stops, though for
                        // initType 1 the next paint reloads and sets active and ready again.
                        if (this.repeatCount > 0 && MathUtil.getTimer(this.holdTicks) == 0) {
                            this.repeatCount--;
                            this.frameIndex = 0;
                        } else if (this.repeatCount <= 0) {
                            this.looped = true;
                            this.ready = false;
                            this.active = false;
                        }
                        break;
                    case 4:
                        if (MathUtil.getTimer(this.holdTicks) == 0) {
                            this.frameIndex = 0;
                            if (this.cmd >= 0 && MathUtil.getTimer(this.cmdDelay) == 0 && canPlayNow()) {
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                this.frameIndex++;
            }
        } catch (Exception e) {
            Clock.log("eff=" + this.effectId + e.toString());
            this.ready = false;
            this.active = false;
        }
        // Runs even after a logged failure. cmd comes from selectCommand; for 53 to 56 a static
        // stamp throttles all instances with that cmd: cmd 55 needs (lastFrameTime - sharedTimerB)
        // / 100 above 28, so at least 2900 apart.
        if (this.cmd == 48) {
            if (MathUtil.getTimer(this.cmdDelay) == 0 && canPlayNow()) {
                return;
            }
        } else if (this.cmd == 49) {
            if (this.frameIndex == 35 || this.frameIndex == 43) {
                if (canPlayNow()) {
                    return;
                }
            } else if (this.frameIndex == 125) {
                if (canPlayNow()) {
                    return;
                }
            }
        } else if (this.cmd == 52) {
            if (this.frameIndex == 50 && canPlayNow()) {
                return;
            }
        } else if (this.cmd == 54) {
            if ((this.frameIndex % 5 == 0)
                    && canPlayNow()
                    && ((GameClient.lastFrameTime - sharedTimerC) / 100) > 48) {
                sharedTimerC = GameClient.lastFrameTime;
                return;
            }
        } else if (this.cmd == 53) {
            if ((this.frameIndex % 5 == 0) && canPlayNow()
                    && ((GameClient.lastFrameTime - sharedTimerA) / 100) > 68) {
                // cmd 53 stamps its timer only while the game view is the current screen.
                if (GameClient.screen == GameClient.gameView) {
                    sharedTimerA = GameClient.lastFrameTime;
                    return;
                }
            }
        } else if (this.cmd == 55) {
            if ((this.frameIndex % 5 == 0)
                    && canPlayNow()
                    && ((GameClient.lastFrameTime - sharedTimerB) / 100) > 28) {
                sharedTimerB = GameClient.lastFrameTime;
                return;
            }
        } else if (this.cmd == 50) {
            if (this.frameIndex == 30 && canPlayNow()) {
                return;
            }
        } else if (this.cmd == 56) {
            if ((this.frameIndex % 5 == 0)
                    && canPlayNow()
                    && ((GameClient.lastFrameTime - sharedTimerD) / 100) > 48) {
                sharedTimerD = GameClient.lastFrameTime;
            }
        }
    }

    /**
     * One parsed EffectLoader per id is shared by every instance; the first caller's bytes decide
     * its contents.
     */
    private static EffectLoader loadEffectData(int effectId, byte[] data) {
        EffectLoader cachedEffect;
        if ((cachedEffect = (EffectLoader) EffectLoader.cache.get(String.valueOf(effectId))) == null) {
            cachedEffect = new EffectLoader(effectId, data);
            EffectLoader.cache.put(String.valueOf(effectId), cachedEffect);
        }
        return cachedEffect;
    }

    /**
     * The returned image is empty, and loadEffect ignores it; the reply to request 111 is handled
     * by onEffectData.
     */
    public static MathUtil2 createImage(final int effectId) {
        final MathUtil2 img = new MathUtil2();
        AppContext.getConnection().send((byte) 111, (short) effectId);
        return img;
    }

    /**
     * Ids not listed leave cmd at -1; effect 29 gets cmd 47, for which update has no branch.
     */
    private void selectCommand() {
        switch (this.effectId) {
            case 0:
            case 15:
            case 17:
            case 18:
            case 30:
            case 32:
                this.cmd = 53;
                this.cmdDelay = 2;
                return;
            case 6:
                this.cmd = 50;
                this.cmdDelay = 2;
                return;
            case 7:
                this.cmd = 48;
                this.cmdDelay = 200;
                return;
            case 9:
            case 12:
                this.cmd = 52;
                this.cmdDelay = 2;
                return;
            case 11:
                this.cmd = 49;
                this.cmdDelay = 2;
                return;
            case 19:
            case 20:
            case 31:
                this.cmd = 55;
                this.cmdDelay = 2;
                return;
            case 22:
                this.cmd = 56;
                this.cmdDelay = 2;
                return;
            case 28:
                this.cmd = 54;
                this.cmdDelay = 2;
                return;
            case 29:
                this.cmd = 47;
                this.cmdDelay = 3;
                return;
        }
    }

    /**
     * Truncated to short, so 70000 becomes 4464.
     */
    public final void setRepeatCount(int i) {
        this.repeatCount = (short) i;
    }

    /**
     * This file stamps time only when loadEffect creates an entry, so entries go 60 seconds after
     * creation; with cache null after clears this throws NullPointerException.
     */
    public static void pruneCache() {
        Enumeration keys = cache.table.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            CacheEntry entry = (CacheEntry) cache.get(key);
            if (Clock.now() / 1000 - entry.time > 60) {
                cache.remove(key);
            }
        }
    }

    public static void _clears() {
        sharedTimerA = 0;
        sharedTimerB = 0;
        sharedTimerC = 0;
        sharedTimerD = 0;
        cache = null;
    }

    /**
     * Same as _clears; afterwards loadEffect, pruneCache and onEffectData fail on the null cache
     * until _cinitclone runs.
     */
    public static void clears() {
        sharedTimerA = 0;
        sharedTimerB = 0;
        sharedTimerC = 0;
        sharedTimerD = 0;
        cache = null;
    }
    // The server's answers to request 111, by effect id; non-empty data is loaded for later plays.
    public static java.util.Hashtable received = new java.util.Hashtable();

    /**
     * Null data throws at Hashtable.put; empty data is recorded but leaves the waiting entry
     * empty. If EffectLoader.cache already holds this id, such as from startWith, the new bytes
     * are not parsed.
     */
    public static void onEffectData(short id, byte[] data) {
        received.put(String.valueOf(id), data);
        if (data.length > 0) {
            loadEffectData(id, data);
            // the effects waiting for it (their cached entry) play on their next paint
            CacheEntry entry = (CacheEntry) cache.get(String.valueOf(id));
            if (entry != null) {
                entry.data = data;
            }
        }
    }
   // members the callers use
}

/*
 * Plays an animated sprite effect. Each instance gets frame data for its effect id from bytes
 * passed in, the shared cache, a bundled resource or a server request. It then draws the current
 * frame group with paint or paintAt and moves it forward with tick. The constructors fix
 * chatCommand and mode, and instances with mode 1 retry loading on every paint call until loaded
 * becomes true. The kind value decides what tick does at the last frame, and resetFrames maps the
 * effect id to a follow-up action type. The static timestamps and the cache are shared by all
 * instances and are reset by the clear methods.
 */
package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectPlayer extends EffectBase {
    /**
     * Extra displacement that only paintAt adds. It is set only by the timed constructor and is
     * zero in the others.
     */
    private int offsetY;
    /**
     * Selects which of isShowing (1) or isFading (2) can report true while endTime is still ahead.
     */
    private byte timeMode;
    private EffectLoader frames;
    /**
     * Counts how many times tick has reached the last frame under kind 0. The pause ends once it
     * reaches interval.
     */
    private int counter;
    /**
     * Gates drawing: while false, the paint methods draw nothing even though frameIndex is kept.
     */
    private boolean running;
    /**
     * In mode 1, false makes the next paint call run loadFrames again instead of drawing, so a
     * failed or pending load is retried once per paint.
     */
    private boolean loaded;
    private int kind;
    private int interval;
    /**
     * Position in frames.indices. The value stored there selects the frame group to draw.
     */
    private int frameIndex;
    private long startTime;
    public boolean ended;
    private int effectType;
    private int frameDelay;
    /**
     * These four timestamps are static, so the throttles in tick apply across every instance with
     * the same effectType rather than per effect.
     */
    private static long lastEffectTime;
    private static long lastMoveTime;
    private static long lastDrawTime;
    private static long lastFadeTime;
    private long endTime;
    /**
     * Remaining repeats for kind 3. Each restart takes one, and at zero the effect ends.
     */
    private short speed;
    /**
     * Mode 1 means frames load lazily through loadFrames and the cache. Mode 0 builds the loader
     * at once through initEmpty.
     */
    private byte mode;
    public static PropertyStore cache;
    private int offsetX;

    static {
        // Runs once when the class loads, so the shared cache exists before any constructor calls
        // loadFrames.
        Static.regClass(3);
        cinitclone();
    }

    /**
     * Resets the shared throttles and replaces the cache with an empty store, which drops every
     * cached entry.
     */
    public static void _cinitclone() {
        lastEffectTime = 0L;
        lastMoveTime = 0L;
        lastDrawTime = 0L;
        lastFadeTime = 0L;
        cache = new PropertyStore();
    }

    /**
     * Registers the class and then performs the reset, in that order.
     */
    public static void cinitclone() {
        NHQuyet.regClass(61);
        _cinitclone();
    }

    /**
     * Parses a semicolon-separated spec of eight fields: asset id, effect id, x, y, startOffset,
     * spacing, kind and interval. Only x and y are multiplied by Config.scale: with scale 2,
     * "5;5;10;20;0;0;1;0" gives originX 20 and baseY 40. A field that is not a number throws
     * NumberFormatException out of the constructor.
     */
    public EffectPlayer(String spec) {
        this.counter = 0;
        this.running = true;
        this.loaded = false;
        this.effectType = -1;
        this.frameDelay = -1;
        this.mode = 0;
        this.chatCommand = 1;
        String[] parts = TextRenderer.split(spec, ";");
        this.assetId = Short.parseShort(parts[0]);
        this.effectId = Short.parseShort(parts[1]);
        this.originX = Integer.parseInt(parts[2]) * Config.scale;
        this.baseY = Integer.parseInt(parts[3]) * Config.scale;
        this.startOffset = Integer.parseInt(parts[4]);
        this.spacing = Integer.parseInt(parts[5]);
        this.kind = Integer.parseInt(parts[6]);
        this.interval = Integer.parseInt(parts[7]);
        this.baseWidth = 70;
        this.baseHeight = 70;
        // Mode stays 0, so the loader is built at once with no data and no cache or server lookup.
        this.initEmpty((byte[])null);
    }

    /**
     * Unscaled counterpart of the spec constructor, using the same id for asset and effect.
     */
    public EffectPlayer(int id, int x, int y, int dx, int dy, int kind, int interval) {
        this.counter = 0;
        this.running = true;
        this.loaded = false;
        this.effectType = -1;
        this.frameDelay = -1;
        this.mode = 0;
        this.chatCommand = 1;
        this.assetId = (short)id;
        this.effectId = (short)id;
        this.originX = x;
        this.baseY = y;
        this.startOffset = dx;
        this.spacing = dy;
        this.kind = kind;
        this.interval = interval;
        this.baseWidth = 70;
        this.baseHeight = 70;
        this.offsetX = this.offsetY = 0;
        this.initEmpty((byte[])null);
    }

    /**
     * Timed variant: chatCommand 2 makes tick set ended once endTime has passed. endTime, timeMode
     * and the paintAt offsets are stored before loadFrames, which may use the data passed here.
     */
    public EffectPlayer(int id, int x, int y, int dx, int dy, int kind, int interval, byte[] data, long endTime, byte timeMode, int offsetX, int offsetY) {
        this.counter = 0;
        this.running = true;
        this.loaded = false;
        this.effectType = -1;
        this.frameDelay = -1;
        this.mode = 0;
        this.mode = 1;
        this.chatCommand = 2;
        this.assetId = (short)id;
        this.effectId = (short)id;
        this.originX = x;
        this.baseY = y;
        this.startOffset = dx;
        this.spacing = dy;
        this.kind = kind;
        this.interval = interval;
        this.baseWidth = 70;
        this.baseHeight = 70;
        this.endTime = endTime;
        this.timeMode = timeMode;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.loadFrames(data);
    }

    /**
     * Variant whose offsets and interval are zero. With kind 0 this restarts on the tick after the
     * last frame, because the counter reaches 0 at once.
     */
    public EffectPlayer(int id, int x, int y, int dx, int dy, int kind, int interval, byte[] data) {
        this.counter = 0;
        this.running = true;
        this.loaded = false;
        this.effectType = -1;
        this.frameDelay = -1;
        this.mode = 0;
        this.mode = 1;
        this.chatCommand = 1;
        this.assetId = (short)id;
        this.effectId = (short)id;
        this.originX = x;
        this.baseY = y;
        this.startOffset = 0;
        this.spacing = 0;
        this.kind = kind;
        this.interval = 0;
        this.baseWidth = 70;
        this.baseHeight = 70;
        this.offsetX = this.offsetY = 0;
        this.loadFrames(data);
    }

    /**
     * One-shot variant: chatCommand 3 makes paint draw whatever the device settings, and makes
     * tick mark the effect ended on wrapping.
     */
    public EffectPlayer(int id, int x, int y, byte[] data) {
        this.counter = 0;
        this.running = true;
        this.loaded = false;
        this.effectType = -1;
        this.frameDelay = -1;
        this.mode = 0;
        this.mode = 1;
        this.chatCommand = 3;
        this.assetId = (short)id;
        this.effectId = (short)id;
        this.originX = x;
        this.baseY = y;
        this.baseWidth = 70;
        this.baseHeight = 70;
        this.offsetX = this.offsetY = 0;
        this.loadFrames(data);
    }

    /**
     * Reads the bundled resource for this effect id. It holds a two-byte big-endian length
     * followed by that many bytes. The method returns null when the resource is absent or any read
     * step throws, including when a negative length makes the array allocation fail.
     */
    private byte[] loadData() {
        byte[] data = null;

        try {
            byte[] raw;
            if ((raw = ChatRandom.readResource("data_eff" + this.effectId)) != null) {
                ByteArrayInputStream byteIn = new ByteArrayInputStream(raw);
                DataInputStream dataIn = new DataInputStream(byteIn);
                data = new byte[dataIn.readShort()];
                dataIn.read(data);
                dataIn.close();
            }
        } catch (Exception e) {
        }

        return data;
    }

    /**
     * Repeating variant: kind 3 plays the animation again up to repeats more times. interval is
     * fixed at 5 and is used as the roll bound that decides each restart.
     */
    public EffectPlayer(int id, int x, int y, int dx, int dy, int kind, int interval, byte[] data, short repeats) {
        this.counter = 0;
        this.running = true;
        this.loaded = false;
        this.effectType = -1;
        this.frameDelay = -1;
        this.mode = 0;
        this.mode = 1;
        this.chatCommand = 1;
        this.assetId = (short)id;
        this.effectId = (short)id;
        this.originX = x;
        this.baseY = y;
        this.startOffset = 0;
        this.spacing = 0;
        this.kind = kind;
        this.interval = 5;
        this.baseWidth = 70;
        this.baseHeight = 70;
        this.offsetX = this.offsetY = 0;
        this.speed = repeats;
        this.loadFrames(data);
    }

    /**
     * Resolves frame data in three ways: bytes passed in are used directly; on a cache miss it
     * tries the bundled resource; failing that it stores an empty entry and requests the data.
     * Because that empty entry stays cached, later calls neither reread the resource nor resend
     * the request until purgeOldEntries drops it after 60 seconds.
     */
    private void loadFrames(byte[] data) {
        if (data != null && data.length > 0) {
            this.frames = getLoader(this.effectId, data);
            this.startTime = GameSession.frameStartMillis;
            this.running = true;
            this.loaded = true;
            // Bytes passed in never reach the shared cache, so another instance with the same id
            // still goes through the cache path.
            this.resetFrames();
        } else {
            CacheEntry entry;
            if ((entry = (CacheEntry)cache.getValue(this.effectId + "")) == null) {
                if ((data = this.loadData()) != null && data.length > 0) {
                    entry = new CacheEntry(this.effectId);
                    entry.data = data;
                    cache.setValue(this.effectId + "", entry);
                    this.frames = getLoader(this.effectId, entry.data);
                    this.startTime = GameSession.frameStartMillis;
                    this.running = true;
                    this.loaded = true;
                    // The timestamp is in whole seconds, which purgeOldEntries compares against.
                    entry.loadedAt = (int)(Clock.now() / 1000L);
                    this.resetFrames();
                } else {
                    entry = new CacheEntry(this.effectId);
                    cache.setValue(this.effectId + "", entry);
                    // Asks the server for the effect's data (111).
                    loadImage(this.effectId);
                    entry.loadedAt = (int)(Clock.now() / 1000L);
                }
            }

            // Also covers a cache hit from an earlier instance: an entry with data is turned into
            // a loader right away.
            if (entry != null && entry.data != null && entry.data.length > 0) {
                this.frames = getLoader(this.effectId, entry.data);
                this.startTime = GameSession.frameStartMillis;
                this.running = true;
                this.loaded = true;
                this.resetFrames();
            }
        }

    }

    /**
     * The parameter is not read. The loader is built or fetched with no data.
     */
    private void initEmpty(byte[] data) {
        this.frames = getLoader(this.effectId, (byte[])null);
        this.startTime = GameSession.frameStartMillis;
        this.running = true;
        this.loaded = true;
        this.resetFrames();
    }

    /**
     * Same drawing as the chatCommand 3 branch of paint, used for chatCommand 4.
     */
    private void paintFrame(Graphics canvas) {
        if (this.mode == 1 && !this.loaded) {
            this.loadFrames((byte[])null);
        } else {
            try {
                if (this.frames != null && this.running) {
                    // frameIndex picks an entry of indices, and that entry is the group whose
                    // parts are drawn together. An index out of range lands in the catch below.
                    short group = this.frames.indices[this.frameIndex];
                    int count = this.frames.effectGroups[group].frames.length;

                    for(int i = 0; i < count; ++i) {
                        EffectFrame frame = (EffectFrame)this.frames.scratch.getValue(this.frames.effectGroups[group].frames[i].key + "");
                        MathUtil2 sprite = EffectSpriteCache.getFrame(this.effectId);
                        if (frame != null && sprite != null && sprite.image != null) {
                            // Each part's source rectangle comes from the scratch frame, and its
                            // destination is origin plus offsets: originX 100, startOffset 10 and
                            // part xOffset -5 give x 105.
                            canvas.drawRegion(sprite, frame.xOffset, frame.yOffset, frame.width, frame.height, 0, this.originX + this.startOffset + this.frames.effectGroups[group].frames[i].xOffset, this.baseY + this.spacing + this.frames.effectGroups[group].frames[i].yOffset, 0);
                        }
                    }
                }
            } catch (Exception e) {
                // A failed draw stops the effect and clears loaded, so a mode 1 instance reloads
                // on the next paint.
                Clock.log("paint effauto null img1: " + e.toString());
                this.running = false;
                this.loaded = false;
            }

        }
    }

    /**
     * chatCommand decides the drawing rule: 3 draws whatever the device checks, 4 delegates to
     * paintFrame, and any other value draws only when the checks below allow it.
     */
    public final void paint(Graphics canvas) {
        if (this.mode == 1 && !this.loaded) {
            this.loadFrames((byte[])null);
        } else {
            if (this.chatCommand == 3) {
                try {
                    if (this.frames != null && this.running) {
                        short group = this.frames.indices[this.frameIndex];
                        int count = this.frames.effectGroups[group].frames.length;

                        for(int i = 0; i < count; ++i) {
                            EffectFrame frame = (EffectFrame)this.frames.scratch.getValue(this.frames.effectGroups[group].frames[i].key + "");
                            MathUtil2 sprite = EffectSpriteCache.getFrame(this.effectId);
                            if (frame != null && sprite != null && sprite.image != null) {
                                canvas.drawRegion(sprite, frame.xOffset, frame.yOffset, frame.width, frame.height, 0, this.originX + this.startOffset + this.frames.effectGroups[group].frames[i].xOffset, this.baseY + this.spacing + this.frames.effectGroups[group].frames[i].yOffset, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    Clock.log("paint effauto null img1: " + e.toString());
                    this.running = false;
                    this.loaded = false;
                }
            } else if (this.chatCommand == 4) {
                this.paintFrame(canvas);
            } else {
                // Java groups this as (not low device, loaded and not mobile) or forced, so
                // DisplayOptions.forceEffects() overrides all three checks.
                if (!GameSession.isLowDevice && this.loaded && Config.platform != Config.PLATFORM_MOBILE || DisplayOptions.forceEffects()) {
                    try {
                        if (this.frames != null && this.running) {
                            short group = this.frames.indices[this.frameIndex];
                            int count = this.frames.effectGroups[group].frames.length;

                            for(int i = 0; i < count; ++i) {
                                EffectFrame frame = (EffectFrame)this.frames.scratch.getValue(this.frames.effectGroups[group].frames[i].key + "");
                                MathUtil2 sprite = EffectSpriteCache.getFrame(this.effectId);
                                if (frame != null && sprite != null && sprite.image != null) {
                                    canvas.drawRegion(sprite, frame.xOffset, frame.yOffset, frame.width, frame.height, 0, this.originX + this.startOffset + this.frames.effectGroups[group].frames[i].xOffset, this.baseY + this.spacing + this.frames.effectGroups[group].frames[i].yOffset, 0);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Clock.log("paint effauto null img1: " + this.effectId + " " + e.toString() + " " + this.frames.indices.length);
                        this.running = false;
                        this.loaded = false;
                    }
                }

            }
        }
    }

    /**
     * Draws at a caller-given anchor plus offsetX and offsetY instead of originX and baseY. Unlike
     * paint, it has no forceEffects override.
     */
    public final void paintAt(Graphics canvas, int x, int y) {
        if (this.mode == 1 && !this.loaded) {
            this.loadFrames((byte[])null);
        } else {
            if (!GameSession.isLowDevice && this.loaded && Config.platform != Config.PLATFORM_MOBILE) {
                try {
                    if (this.frames != null && this.running) {
                        short group = this.frames.indices[this.frameIndex];
                        int count = this.frames.effectGroups[group].frames.length;

                        for(int i = 0; i < count; ++i) {
                            EffectFrame frame = (EffectFrame)this.frames.scratch.getValue(this.frames.effectGroups[group].frames[i].key + "");
                            MathUtil2 sprite = EffectSpriteCache.getFrame(this.effectId);
                            if (frame != null && sprite != null && sprite.image != null) {
                                canvas.drawRegion(sprite, frame.xOffset, frame.yOffset, frame.width, frame.height, 0, x + this.startOffset + this.frames.effectGroups[group].frames[i].xOffset + this.offsetX, y + this.spacing + this.frames.effectGroups[group].frames[i].yOffset + this.offsetY, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    Clock.log("paint effauto null img " + this.effectId + " " + e.toString());
                    this.running = false;
                    this.loaded = false;
                }

            }
        }
    }

    public final boolean isShowing() {
        // Requires both that endTime is still after Clock.now() and that timeMode is 1.
        return this.endTime - Clock.now() > 0L && this.timeMode == 1;
    }

    public final boolean isFading() {
        // Same time test as isShowing, but for timeMode 2, so at most one of the two is true at a
        // time.
        return this.endTime - Clock.now() > 0L && this.timeMode == 2;
    }

    public final void tick() {
        // A mode 1 effect that is not loaded is not advanced, so it waits on the first frame until
        // paint's reload succeeds.
        if (this.mode != 1 || this.loaded) {
            try {
                if (this.chatCommand == 3) {
                    ++this.frameIndex;
                    // The wrap happens on reaching the last index, not after it: with 4 indices
                    // frameIndex goes 1, 2, and reaching 3 resets it to 0 and sets ended.
                    if (this.frameIndex >= this.frames.indices.length - 1) {
                        this.frameIndex = 0;
                        this.ended = true;
                    }
                    return;
                }

                // Skipping here on low or mobile devices mirrors the drawing checks in paint,
                // including the forceEffects override.
                if ((GameSession.isLowDevice || !this.loaded || Config.platform == Config.PLATFORM_MOBILE) && !DisplayOptions.forceEffects()) {
                    return;
                }

                // Only marks ended; the animation still advances below in the same tick.
                if (this.chatCommand == 2 && this.endTime - Clock.now() < 0L) {
                    this.ended = true;
                }

                // Effect 51 advances and then holds its last index instead of using kind.
                if (this.effectId == 51) {
                    ++this.frameIndex;
                    if (this.frameIndex >= this.frames.indices.length - 1) {
                        this.frameIndex = this.frames.indices.length - 1;
                    }

                } else if (this.frameIndex >= this.frames.indices.length - 1) {
                    // Behaviour once the last frame has been reached
                    switch (this.kind) {
                        // Pause-and-loop: with interval 3, the end is counted on ticks 1 and 2
                        // with drawing off, and on tick 3 the counter resets and playback restarts
                        // from frame 0.
                        case 0:
                            this.counter++;
                            this.running = false;
                            if (this.counter >= this.interval) {
                                this.counter = 0;
                                this.running = true;
                                this.frameIndex = 0;
                            }
                            break;
                        case 1:
                            this.frameIndex = 0;
                            break;
                        // Timed restart, checked only when frameCount is a multiple of 5. With
                        // interval 2 the whole-second difference must exceed 2, so at least 3000
                        // ms must pass since startTime.
                        case 2:
                            this.running = false;
                            if (GameSession.frameCount % 5 == 0 && (GameSession.frameStartMillis - this.startTime) / 1000L > (long)this.interval) {
                                this.startTime = GameSession.frameStartMillis;
                                this.frameIndex = 0;
                                this.running = true;
                            }
                            break;
                        case 3:
                            // Each restart uses one repeat and happens only when the roll returns
                            // 0. Otherwise it stays on the last frame and tries again next tick.
                            if (this.speed > 0 && ChatRandom.roll(this.interval) == 0) {
                                --this.speed;
                                this.frameIndex = 0;
                                break;
                            }

                            // With no repeats left it ends and clears loaded, which also stops a
                            // mode 1 instance from advancing further.
                            if (this.speed <= 0) {
                                this.ended = true;
                                this.running = false;
                                this.loaded = false;
                            }
                            break;
                        case 4:
                            // Random restart whenever the roll returns 0. Only then, and only when
                            // resetFrames mapped the id to an action type, does a second roll
                            // bounded by frameDelay decide whether to call canAct.
                            if (ChatRandom.roll(this.interval) == 0) {
                                this.frameIndex = 0;
                                if (this.effectType >= 0) {
                                    if (ChatRandom.roll(this.frameDelay) == 0) {
                                        this.canAct();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    ++this.frameIndex;
                }
            } catch (Exception e) {
                // Any failure while advancing, such as frames being null, stops the effect and
                // clears loaded, in the same way as the paint methods.
                Clock.log("eff=" + this.effectId + e.toString());
                this.running = false;
                this.loaded = false;
            }

            // The follow-up checks run after advancing, so they see the new frameIndex. Types 48
            // to 52 fire on a random roll or on fixed frame numbers.
            if (this.effectType == 48) {
                if (ChatRandom.roll(this.frameDelay) == 0 && this.canAct()) {
                    return;
                }
            } else if (this.effectType == 49) {
                if (this.frameIndex == 35 || this.frameIndex == 43) {
                    if (this.canAct()) {
                        return;
                    }
                } else if (this.frameIndex == 125 && this.canAct()) {
                    return;
                }
            } else if (this.effectType == 52) {
                if (this.frameIndex == 50 && this.canAct()) {
                    return;
                }
            } else if (this.effectType == 54) {
                // canAct is evaluated before the time test, and lastDrawTime moves only when all
                // three hold. Dividing by 100 before comparing with 48 needs at least 4900 ms
                // since the previous one.
                if (this.frameIndex % 5 == 0 && this.canAct() && (GameSession.frameStartMillis - lastDrawTime) / 100L > 48L) {
                    lastDrawTime = GameSession.frameStartMillis;
                    return;
                }
            } else if (this.effectType == 53) {
                // This throttle also requires the scene to be ready. Its 68 needs at least 6900 ms
                // between actions.
                if (this.frameIndex % 5 == 0 && this.canAct() && (GameSession.frameStartMillis - lastEffectTime) / 100L > 68L && GameSession.sceneState == GameSession.SCENE_READY) {
                    lastEffectTime = GameSession.frameStartMillis;
                    return;
                }
            } else if (this.effectType == 55) {
                // Shortest of the shared throttles: elapsed/100 must exceed 28, so at least 2900
                // ms.
                if (this.frameIndex % 5 == 0 && this.canAct() && (GameSession.frameStartMillis - lastMoveTime) / 100L > 28L) {
                    lastMoveTime = GameSession.frameStartMillis;
                    return;
                }
            } else if (this.effectType == 50) {
                if (this.frameIndex == 30 && this.canAct()) {
                    return;
                }
            } else if (this.effectType == 56 && this.frameIndex % 5 == 0 && this.canAct() && (GameSession.frameStartMillis - lastFadeTime) / 100L > 48L) {
                lastFadeTime = GameSession.frameStartMillis;
                return;
            }

        }
    }

    /**
     * Loaders are shared per id through EffectLoader.emptyCache. The data passed in is used only
     * when no loader for that id exists yet, so the first caller's bytes decide the loader's
     * content.
     */
    private static EffectLoader getLoader(int id, byte[] data) {
        EffectLoader loader;
        if ((loader = (EffectLoader)EffectLoader.emptyCache.getValue(id + "")) == null) {
            loader = new EffectLoader(id, data);
            EffectLoader.emptyCache.setValue(id + "", loader);
        }

        return loader;
    }

    /** Asks the server for the effect's data (111); the empty Sprite returned is not filled. */
    public static MathUtil2 loadImage(int id) {
        MathUtil2 sprite = new MathUtil2();
        Assets.network().send((byte)111, (short)id);
        return sprite;
    }

    // Picks the follow-up action type and its roll range from the effect id
    private void resetFrames() {
        // Ids not listed leave effectType and frameDelay at the -1 set in the constructors, so the
        // action checks in tick and the inner roll of kind 4 do nothing for them.
        switch (this.effectId) {
            case 0:
            case 15:
            case 17:
            case 18:
            case 30:
            case 32:
                this.effectType = 53;
                this.frameDelay = 2;
                break;
            case 6:
                this.effectType = 50;
                this.frameDelay = 2;
                break;
            case 7:
                this.effectType = 48;
                // Id 7 is the one case with a wide bound: tick rolls against 200 each time instead
                // of 2.
                this.frameDelay = 200;
                break;
            case 9:
            case 12:
                this.effectType = 52;
                this.frameDelay = 2;
                break;
            case 11:
                this.effectType = 49;
                this.frameDelay = 2;
                break;
            case 19:
            case 20:
            case 31:
                this.effectType = 55;
                this.frameDelay = 2;
                break;
            case 22:
                this.effectType = 56;
                this.frameDelay = 2;
                break;
            case 28:
                this.effectType = 54;
                this.frameDelay = 2;
                break;
            case 29:
                this.effectType = 47;
                this.frameDelay = 3;
        }

    }

    /**
     * Stores the value truncated to a short, so 70000 becomes 4464.
     */
    public final void setDelay(int value) {
        this.chatFlags = (short)value;
    }

    /**
     * Drops cache entries whose loadedAt second is more than 60 seconds before the current frame's
     * second. Removing an empty placeholder this way lets the next loadFrames for that id try the
     * resource and the request again.
     */
    public static void purgeOldEntries() {
        Enumeration keys = cache.entries.keys();

        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            CacheEntry entry = (CacheEntry)cache.getValue(key);
            // An entry stored at second 1000 survives through second 1060 and is removed from
            // second 1061 on.
            if (GameSession.frameStartMillis / 1000L - (long)entry.loadedAt > 60L) {
                cache.removeValue((Object)key);
            }
        }

    }

    /**
     * Leaves cache null, so cinitclone or _cinitclone must run again before any instance loads
     * frames or purgeOldEntries runs.
     */
    public static void _clears() {
        lastEffectTime = 0L;
        lastMoveTime = 0L;
        lastDrawTime = 0L;
        lastFadeTime = 0L;
        cache = null;
    }

    public static void clears() {
        lastEffectTime = 0L;
        lastMoveTime = 0L;
        lastDrawTime = 0L;
        lastFadeTime = 0L;
        cache = null;
    }
    /**
     * Chooses the branch in paint and tick: 1 is plain, 2 ends by endTime, 3 is one-shot and 4
     * paints through paintFrame.
     */
    public int chatCommand;
    public short assetId;
    public short effectId;
    public int originX;
    public int baseY;
    public int startOffset;
    public int spacing;
    public int baseWidth;
    public int baseHeight;
    /**
     * Called by the follow-up checks in tick. A true result makes tick return early and lets the
     * static throttles record the time.
     */
    public boolean canAct() {
        return false;
    }
    public short chatFlags;
}

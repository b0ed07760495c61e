/*
 * Plays a frame-sequence effect at a map position. Constructors take effect data directly or by
 * id, and applyData resolves it from the static CacheEntry cache, then a data_eff resource, then a
 * pending request, wrapping the bytes in an EffectLoader shared through EffectLoader.cache. update
 * advances frameIndex once per frame, applies the end-of-sequence mode, then checks per-effect
 * opcode triggers throttled by static timestamps. paint and paintAt draw every layer of the
 * current frame through SpriteSheet lookups and the effect's ChatRequest payload. Segments built
 * with data (kind 1) retry loading on every paint until the data arrives. storeData fills the
 * cache, evictStale drops entries older than 60 seconds, and clears nulls the cache until
 * _cinitclone recreates it.
 */
package app.chat5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

/**
 * Arc渐变片段
 *
 * <p>表示一段弧形渐变/过渡效果。
 * 支持多种模式：
 * <ul>
 *   <li>0 — 闪烁（interval 帧间隔后重新显示）</li>
 *   <li>1 — 循环（每次播放结尾重置到第一帧）</li>
 *   <li>2 — 延迟（间隔超过 interval 秒后重新播放）</li>
 *   <li>3 — 计数（loopsLeft 次用完后停止）</li>
 *   <li>4 — 随机重置（按 interval 随机回到第一帧）</li>
 * </ul>
 *
 * <p>资源加载：优先使用传入的数据，其次取 {@link #cache} 中的缓存，
 * 再次读取 "data_eff" 资源，都没有时交给 {@link RequestRegistry} 处理。
 */
public final class ArcSegment extends EffectBase {

    /** 渐变模式：0=闪烁, 1=循环, 2=延迟, 3=计数, 4=随机重置 */
    private int mode;
    /** 模式参数：闪烁间隔帧数 / 延迟秒数 / 随机参数 */
    private int interval;
    /** 当前播放帧索引 */
    private int frameIndex;

    /** 动画序列数据（从 EffectLoader 缓存获取） */
    private EffectLoader sequence;
    /** 当前是否绘制 */
    private boolean active = true;
    /** 动画数据是否就绪 */
    private boolean ready;
    /** 按 effectId 配置的操作码 */
    private int opcode = -1;
    /** 操作码的随机参数 */
    private int opcodeDelay = -1;

    /** 闪烁模式的帧计数器（mode=0 用） */
    private int frameCounter;
    /** 上次更新时间戳（mode=2 用，延迟判定） */
    private long lastUpdate;

    /** 播放是否结束 */
    public boolean finished;

    // ─── 各操作码的上次触发时间 ───
    private static long lastPaintTime, lastStepTime, lastTickTime;
    /**
     * These four timestamps are static, so each opcode's cooldown in update is shared by every
     * segment rather than kept per instance.
     */
    private static long lastFadeTime;

    /** 到期时间戳（expireAt - Clock.millis() > 0 表示未到期） */
    private long expireAt;
    /** mode=3 的剩余循环次数 */
    private short loopsLeft;
    /** 为 1 时，数据未就绪会在绘制时重新加载 */
    private byte kind;
    /** paintAt 使用的额外偏移 */
    private int offsetX, offsetY;
    /** 计时器类型：1=首次计时器, 2=次计时器 */
    private byte timerKind;

    /** 渐变数据缓存（effectId → CacheEntry） */
    public static ChatMessageStore cache;

    // ═══════════════════════════════════ 构造 ═══════════════════════════════════

    static { Static.regClass(3); cinitclone(); }

    /**
     * Resets the shared trigger timestamps and creates a fresh data cache; storeData, applyData
     * and evictStale all need this cache to be non-null.
     */
    public static void _cinitclone() {
        lastPaintTime = 0;
        lastStepTime = 0;
        lastTickTime = 0;
        lastFadeTime = 0;
        cache = new ChatMessageStore();
    }

    public static void cinitclone() { NHQuyet.regClass(61); _cinitclone(); }

    /**
     * 创建渐变（带到期时间与计时器类型，type=2）。
     */
    public ArcSegment(int effectId, int posX, int posY, int arg5,
                       int arg6, int fadeMode, int param, byte[] data,
                       long expireAt, byte timerKind, int clipX, int clipY) {
        // kind 1 makes paint and update treat a segment that is not yet ready as still waiting for
        // data, so paint calls applyData again each frame.
        this.kind = 1;
        this.type = 2;
        // effectId and groupId both take the same id here, and applyData keys the cache by
        // effectId.
        this.effectId = this.groupId = (short)effectId;
        this.posX = posX;
        this.posY = posY;
        this.fadeX = arg5;
        this.fadeY = arg6;
        this.mode = fadeMode;
        this.interval = param;
        this.fadeTime = this.duration = 70;
        // expireAt is compared against Clock.millis(): update marks a type 2 segment finished once
        // it has passed, and the timer checks report active only before it.
        this.expireAt = expireAt;
        this.timerKind = timerKind;
        this.offsetX = clipX;
        this.offsetY = clipY;
        // If no data is found, ready stays false, and the first paint call retries the lookup.
        applyData(data);
    }

    /**
     * 从 ';' 分隔的参数串创建渐变。
     */
    public ArcSegment(String params) {
        this.type = 1;
        // Expected tokens are groupId;effectId;tileX;tileY;fadeX;fadeY;mode;interval. Fewer than
        // eight tokens or a non-numeric one throws from this constructor.
        String[] tokens = TextRenderer.split(params, ";");
        this.groupId = Short.parseShort(tokens[0]);
        this.effectId = Short.parseShort(tokens[1]);
        // Map coordinates are in tiles. For example, with a tileSize of 24, tokens "2" and "4"
        // give posX 48 and posY 96.
        this.posX = Integer.parseInt(tokens[2]) * GameConstants.tileSize;
        this.posY = Integer.parseInt(tokens[3]) * GameConstants.tileSize;
        this.fadeX = Integer.parseInt(tokens[4]);
        this.fadeY = Integer.parseInt(tokens[5]);
        this.mode = Integer.parseInt(tokens[6]);
        this.interval = Integer.parseInt(tokens[7]);
        this.fadeTime = this.duration = 70;
        // kind stays 0 here, so this segment is marked ready right away, with no reload-on-paint.
        applyDefaultData((byte[])null);
    }

    /**
     * Builds a plain type 1 segment from explicit values. As with the string constructor, the
     * loader is taken from EffectLoader.cache or created without data, and the segment is ready
     * immediately.
     */
    public ArcSegment(int effectId, int posX, int posY,
                       int fadeX, int fadeY, int mode, int param) {
        this.type = 1;
        this.groupId = this.effectId = (short)effectId;
        this.posX = posX;
        this.posY = posY;
        this.fadeX = fadeX;
        this.fadeY = fadeY;
        this.mode = mode;
        this.interval = param;
        this.fadeTime = this.duration = 70;
        this.offsetX = this.offsetY = 0;
        applyDefaultData((byte[])null);
    }

    /**
     * 创建渐变（带加载器数据，无位移/参数）。kind=1, type=1。
     */
    public ArcSegment(int effectId, int posX, int posY, int arg5, int arg6,
                      int fadeMode, int param, byte[] data) {
        this.kind = 1;
        this.type = 1;
        this.effectId = this.groupId = (short)effectId;
        this.posX = posX;
        this.posY = posY;
        // Offsets start at zero and interval at 0. In mode 0 this means the blink restarts on the
        // first update after the last frame.
        this.fadeX = 0;
        this.fadeY = 0;
        this.mode = fadeMode;
        this.interval = 0;
        this.fadeTime = this.duration = 70;
        this.offsetX = this.offsetY = 0;
        applyData(data);
    }

    /**
     * 创建渐变（带加载器数据与循环次数）。kind=1, type=1。
     */
    public ArcSegment(int effectId, int posX, int posY, int arg5, int arg6,
                      int fadeMode, int param, byte[] data, short slotGroup) {
        this.kind = 1;
        this.type = 1;
        this.effectId = this.groupId = (short)effectId;
        this.posX = posX;
        this.posY = posY;
        this.fadeX = 0;
        this.fadeY = 0;
        this.mode = fadeMode;
        // interval is fixed at 5, and loopsLeft holds the number of extra plays that mode 3 allows
        // before the segment finishes.
        this.interval = 5;
        this.fadeTime = this.duration = 70;
        this.offsetX = this.offsetY = 0;
        this.loopsLeft = slotGroup;
        applyData(data);
    }

    /**
     * 创建渐变（带加载器数据）。kind=1, type=3 (固定模式)。
     */
    public ArcSegment(int effectId, int posX, int posY, byte[] data) {
        this.kind = 1;
        // Type 3 plays through once and sets finished. Both paint and update handle it before the
        // chat and game-mode gating, so it runs regardless of those flags.
        this.type = 3;
        this.effectId = this.groupId = (short)effectId;
        this.posX = posX;
        this.posY = posY;
        this.fadeTime = this.duration = 70;
        this.offsetX = this.offsetY = 0;
        applyData(data);
    }

    /**
     * 不带数据加载动画序列
     */
    private void applyDefaultData(byte[] data) {
        // If a loader for this id is already cached, it is reused; otherwise one is created with
        // null data. ready is set true either way.
        this.sequence = getOrCreateEntry(this.effectId, (byte[])null);
        this.active = true;
        // lastUpdate is the start point that mode 2 measures its delay from.
        this.lastUpdate = GameMain.nowMillis;
        this.ready = true;
        configureOpcode();
    }

    /**
     * 加载动画序列：依次使用传入数据、缓存、资源文件。
     */
    private void applyData(byte[] data) {
        // An empty array counts as no data, so lookup falls through to the cache.
        if (data != null && data.length > 0) {
            this.sequence = getOrCreateEntry(this.effectId, data);
            this.lastUpdate = GameMain.nowMillis;
            this.active = true;
            this.ready = true;
            configureOpcode();
            return;
        }
        CacheEntry entry;
        // Cache keys are the decimal string of the id; for example, effect 12 is stored under
        // "12".
        if ((entry = (CacheEntry)cache.get(new StringBuffer().append(this.effectId).toString())) == null) {
            byte[] loaded;
            // The resource is read only when the cache has no entry for this id, so each id reads
            // it at most once until evictStale removes the entry.
            if ((loaded = loadEffectBytes()) != null && loaded.length > 0) {
                entry = new CacheEntry(this.effectId);
                entry.data = loaded;
                cache.put(new StringBuffer().append(this.effectId).toString(), entry);
                this.sequence = getOrCreateEntry(this.effectId, entry.data);
                this.lastUpdate = GameMain.nowMillis;
                this.active = true;
                this.ready = true;
                // The timestamp in seconds is what evictStale ages against its 60-second limit.
                entry.timestamp = (int)(Clock.millis() / 1000L);
                configureOpcode();
            } else {
                // A placeholder entry with no data is stored. Later segments with the same id then
                // find it and skip both the resource read and this call, until storeData fills it
                // or evictStale drops it.
                entry = new CacheEntry(this.effectId);
                cache.put(new StringBuffer().append(this.effectId).toString(), entry);
                RequestRegistry.find(this.effectId);
                entry.timestamp = (int)(Clock.millis() / 1000L);
            }
        }
        // This covers an entry that was already cached with data as well as one just loaded above.
        // A placeholder leaves ready false.
        if (entry != null && entry.data != null && entry.data.length > 0) {
            this.sequence = getOrCreateEntry(this.effectId, entry.data);
            this.lastUpdate = GameMain.nowMillis;
            this.active = true;
            this.ready = true;
            configureOpcode();
        }
    }

    // ═══════════════════════════════════ 绘制 ═══════════════════════════════════

    private void drawSequence(Canvas canvas) {
        // A kind 1 segment that is not ready only retries loading this frame and draws nothing.
        if (this.kind == 1 && this.ready == false) {
            this.applyData((byte[])null);
        } else {
            try {
                if (this.sequence != null && this.active) {
                    // indices maps the playback position to an effect index. That effect's frames
                    // are layers drawn in array order, each located by itemName in the loader's
                    // buffer.
                    short seqIdx = this.sequence.indices[this.frameIndex];

                    for (int layer = 0; layer < this.sequence.effects[seqIdx].frames.length; ++layer) {
                        SpriteSheet itemInfo = (SpriteSheet)this.sequence.buffer.get(new StringBuffer().append(this.sequence.effects[seqIdx].frames[layer].itemName).toString());
                        ChatRequest pkt = RequestRegistry.find(this.effectId);
                        // A layer is skipped silently while its sprite info or the request payload
                        // is missing, so drawing simply starts once both exist.
                        if (itemInfo != null && pkt != null && pkt.payload != null) {
                            canvas.drawSprite(
                                pkt, itemInfo.spriteId,
                                itemInfo.srcX,
                                itemInfo.srcY,
                                itemInfo.srcW, 0,
                                this.posX + this.fadeX + this.sequence.effects[seqIdx].frames[layer].frameX,
                                this.posY + this.fadeY + this.sequence.effects[seqIdx].frames[layer].frameY, 0);
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure, such as frameIndex beyond indices, hides the segment and clears
                // ready; a kind 1 segment then reloads on its next paint.
                Clock.log(new StringBuffer().append("paint effauto null img1: ").append(ex.toString()).toString());
                this.active = false;
                this.ready = false;
            }
        }
    }

    /**
     * 绘制渐变。
     */
    public final void paint(Canvas canvas) {
        // Returning right after the reload attempt means a segment whose data just arrived draws
        // from the following frame.
        if (this.kind == 1 && !this.ready) {
            applyData((byte[])null);
            return;
        }

        // Type 3 draws before the chat and game-mode gating below, so it is shown even while chat
        // is enabled or the game is idle.
        if (this.type == 3) {
            try {
                if (this.sequence != null && this.active) {
                    short fi = this.sequence.indices[this.frameIndex];
                    for (int i = 0; i < this.sequence.effects[fi].frames.length; ++i) {
                        SpriteSheet si = (SpriteSheet)this.sequence.buffer.get(
                            new StringBuffer().append(this.sequence.effects[fi].frames[i].itemName).toString());
                        ChatRequest bp = RequestRegistry.find(this.effectId);
                        if (si != null && bp != null && bp.payload != null) {
                            canvas.drawSprite(bp, si.spriteId,
                                si.srcX, si.srcY, si.srcW, 0,
                                this.posX + this.fadeX +
                                    this.sequence.effects[fi].frames[i].frameX,
                                this.posY + this.fadeY +
                                    this.sequence.effects[fi].frames[i].frameY, 0);
                        }
                    }
                }
            } catch (Exception ex) {
                Clock.log(new StringBuffer().append("paint effauto null img1: ").append(ex.toString()).toString());
                this.active = false;
                this.ready = false;
            }
            return;
        }
        else if (this.type == 4) {
            // Type 4 is drawn by drawSequence, which repeats the reload check and the type 3
            // drawing path.
            drawSequence(canvas);
            return;
        }
        else if (GameMain.chatEnabled || !this.ready ||
            GameConstants.gameMode == GameConstants.MODE_IDLE) {
            // While chat is on, data is not ready, or the game is idle, other types draw only when
            // ViewState.isAnchored() holds.
            if (!ViewState.isAnchored()) return;
        }

        try {
            if (this.sequence != null && this.active) {
                // Screen position is posX plus fadeX plus the layer's own frameX, and likewise for
                // y.
                short fi = this.sequence.indices[this.frameIndex];
                int frameCount = this.sequence.effects[fi].frames.length;
                for (int i = 0; i < frameCount; ++i) {
                    SpriteSheet si = (SpriteSheet)this.sequence.buffer.get(
                        new StringBuffer().append(this.sequence.effects[fi].frames[i].itemName).toString());
                    ChatRequest bp = RequestRegistry.find(this.effectId);
                    if (si != null && bp != null && bp.payload != null) {
                        canvas.drawSprite(bp, si.spriteId,
                            si.srcX, si.srcY, si.srcW, 0,
                            this.posX + this.fadeX +
                                this.sequence.effects[fi].frames[i].frameX,
                            this.posY + this.fadeY +
                                this.sequence.effects[fi].frames[i].frameY, 0);
                    }
                }
            }
        } catch (Exception ex) {
            // This log adds the effect id and the indices length, or -1 when indices is null.
            Clock.log(new StringBuffer()
                .append("paint effauto null img1: ")
                .append(this.effectId).append(" ")
                .append(ex.toString()).append(" ")
                .append(this.sequence.indices != null ? this.sequence.indices.length : -1)
                .toString());
            this.active = false;
            this.ready = false;
        }
    }

    // ═══════════════════════════════════ paintAt ═══════════════════════════════════

    /**
     * 在指定位置绘制渐变。
     */
    public final void paintAt(Canvas canvas, int x, int y) {
        if (this.kind == 1 && !this.ready) {
            applyData((byte[])null);
            return;
        }

        // paintAt has no anchored exception and no type branches: it draws only when chat is off,
        // data is ready and the game is not idle.
        if (!GameMain.chatEnabled && this.ready &&
            GameConstants.gameMode != GameConstants.MODE_IDLE) {
            try {
                if (this.sequence != null && this.active) {
                    short fi = this.sequence.indices[this.frameIndex];
                    int frameCount = this.sequence.effects[fi].frames.length;
                    for (int i = 0; i < frameCount; ++i) {
                        SpriteSheet si = (SpriteSheet)this.sequence.buffer.get(
                            new StringBuffer().append(this.sequence.effects[fi].frames[i].itemName).toString());
                        ChatRequest bp = RequestRegistry.find(this.effectId);
                        if (si != null && bp != null && bp.payload != null) {
                            // The caller's x and y replace posX and posY, and the offsetX and
                            // offsetY set by the expiring constructor are added on top.
                            canvas.drawSprite(bp, si.spriteId,
                                si.srcX, si.srcY, si.srcW, 0,
                                x + this.fadeX + this.sequence.effects[fi].frames[i].frameX + this.offsetX,
                                y + this.fadeY + this.sequence.effects[fi].frames[i].frameY + this.offsetY, 0);
                        }
                    }
                }
            } catch (Exception ex) {
                Clock.log(new StringBuffer().append("paint effauto null img ").append(this.effectId).append(" ").append(ex.toString()).toString());
                this.active = false;
                this.ready = false;
            }
        }
    }

    // ═══════════════════════════════════ update ═══════════════════════════════════

    /**
     * 检查首次计时器是否激活。
     */
    public final boolean isFirstTimerActive() { return this.expireAt - Clock.millis() > 0L && this.timerKind == 1; }

    /**
     * 检查次计时器是否激活。
     */
    public final boolean isSecondTimerActive() { return this.expireAt - Clock.millis() > 0L && this.timerKind == 2; }

    /**
     * 每帧调用一次，推进动画
     */
    public final void update() {
        // A kind 1 segment waiting for data does not advance, so it starts from frame 0 once
        // loaded.
        if (this.kind == 1 && !this.ready) return;

        try {
            if (this.type == 3) {
                ++this.frameIndex;
                // Wrapping at length-1 means, with 10 indices, frames 0 through 8 are shown before
                // frameIndex returns to 0 and finished is set.
                if (this.frameIndex >= this.sequence.indices.length - 1) {
                    this.frameIndex = 0;
                    this.finished = true;
                }
                return;
            }
            else {
                // This uses the same gating as paint: while chat is on, data is not ready, or the
                // game is idle, the animation advances only when ViewState.isAnchored() holds.
                if ((GameMain.chatEnabled || !this.ready || GameConstants.gameMode == GameConstants.MODE_IDLE) &&
                    !ViewState.isAnchored()) return;

                if (this.type == 2) {
                    // An expired type 2 segment is only flagged finished here; it keeps animating
                    // until its owner acts on the flag.
                    if (this.expireAt - Clock.millis() < 0L)
                        this.finished = true;
                }

                // Effect 51 plays once and then holds its last index instead of applying its mode.
                if (this.effectId == 51) {
                    ++this.frameIndex;
                    if (this.frameIndex >= this.sequence.indices.length - 1)
                        this.frameIndex = this.sequence.indices.length - 1;
                }
                else if (this.frameIndex >= this.sequence.indices.length - 1) {
                    // The mode applies only once frameIndex reaches the last index. Until a mode
                    // resets frameIndex to 0, the segment stays on that index.
                    switch (this.mode) {
                        case 0:
                            // 闪烁模式
                            ++this.frameCounter;
                            // With interval 3, the first two updates at the end only hide the
                            // segment and count. The third resets the counter and restarts from
                            // frame 0.
                            this.active = false;
                            if (this.frameCounter >= this.interval) {
                                this.frameCounter = 0;
                                this.active = true;
                                this.frameIndex = 0;
                            }
                            break;
                        case 1:
                            // 循环
                            this.frameIndex = 0;
                            break;
                        case 2:
                            // 延迟
                            this.active = false;
                            // The check runs only on every fifth tick, using whole seconds since
                            // lastUpdate. With interval 2, at least 3 seconds must pass after
                            // loading or the last restart.
                            if (GameMain.tickCount % 5 == 0 &&
                                (GameMain.nowMillis - this.lastUpdate) / 1000L > this.interval) {
                                this.lastUpdate = GameMain.nowMillis;
                                this.frameIndex = 0;
                                this.active = true;
                            }
                            break;
                        case 3:
                            // 计数
                            if (this.loopsLeft > 0 && MathUtil.countOf(this.interval) == 0) {
                                --this.loopsLeft;
                                this.frameIndex = 0;
                            } else if (this.loopsLeft <= 0) {
                                // Clearing ready makes paint call applyData again for a kind 1
                                // segment.
                                this.finished = true;
                                this.active = false;
                                this.ready = false;
                            }
                            break;
                        case 4:
                            // 随机重置
                            if (MathUtil.countOf(this.interval) == 0) {
                                this.frameIndex = 0;
                                if (this.opcode >= 0 &&
                                    MathUtil.countOf(this.opcodeDelay) == 0 && this.canRun()) {
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    ++this.frameIndex;
                }
            }
        } catch (Exception ex) {
            Clock.log(new StringBuffer()
                .append("eff=").append(this.effectId)
                .append(ex.toString()).toString());
            // On failure, the segment is hidden and marked not ready, and the opcode checks below
            // still run this frame.
            this.active = false;
            this.ready = false;
        }

        // 按操作码检查触发条件
        if (this.opcode == 48) {
            // Each opcode fires canRun() only under its own condition. Because && short-circuits,
            // canRun() is not evaluated on frames that fail the earlier test.
            if (MathUtil.countOf(this.opcodeDelay) == 0 && this.canRun()) return;
        } else if (this.opcode == 49) {
            if (this.frameIndex == 35 || this.frameIndex == 43) {
                if (this.canRun()) return;
            } else if (this.frameIndex == 125 && this.canRun()) return;
        } else if (this.opcode == 52) {
            if (this.frameIndex == 50 && this.canRun()) return;
        } else if (this.opcode == 54) {
            // Integer division means more than 48 requires at least 4900 ms since any segment last
            // fired opcode 54.
            if (this.frameIndex % 5 == 0 && this.canRun() &&
                (GameMain.nowMillis - lastTickTime) / 100L > 48L) {
                lastTickTime = GameMain.nowMillis; return;
            }
        } else if (this.opcode == 53) {
            // Opcode 53 needs at least 6900 ms since the last firing and the play screen to be
            // showing.
            if (this.frameIndex % 5 == 0 && this.canRun() &&
                (GameMain.nowMillis - lastPaintTime) / 100L > 68L &&
                GameMain.currentScreen == GameMain.SCREEN_PLAY) {
                lastPaintTime = GameMain.nowMillis; return;
            }
        } else if (this.opcode == 55) {
            // Opcode 55 needs at least 2900 ms since the last firing; the timestamp is shared by
            // effects 19, 20 and 31.
            if (this.frameIndex % 5 == 0 && this.canRun() &&
                (GameMain.nowMillis - lastStepTime) / 100L > 28L) {
                lastStepTime = GameMain.nowMillis; return;
            }
        } else if (this.opcode == 50) {
            if (this.frameIndex == 30 && this.canRun()) return;
        } else if (this.opcode == 56 && this.frameIndex % 5 == 0 && this.canRun() &&
            (GameMain.nowMillis - lastFadeTime) / 100L > 48L) {
            lastFadeTime = GameMain.nowMillis;
        }
    }

    // ═══════════════════════════════════ 资源加载 ═══════════════════════════════════

    /**
     * 从资源 "data_eff" + effectId 读取效果数据，失败时返回 null。
     */
    private byte[] loadEffectBytes() {
        byte[] result = null;
        try {
            byte[] raw;
            if ((raw = MathUtil.readResource(new StringBuffer("data_eff").append(this.effectId).toString())) != null) {
                ByteArrayInputStream stream = new ByteArrayInputStream(raw);
                DataInputStream input;
                // The resource begins with a 2-byte big-endian length followed by that many bytes.
                // A negative length or a read error is caught and yields null.
                result = new byte[(input = new DataInputStream(stream)).readShort()];
                input.read(result);
                input.close();
            }
        } catch (Exception e) {}
        return result;
    }

    /**
     * 获取缓存的 {@link EffectLoader}，无则用给定数据创建并放入缓存。
     */
    private static EffectLoader getOrCreateEntry(int id, byte[] fallbackData) {
        EffectLoader eg;
        // The first loader created for an id is kept. Data passed in later for the same id is
        // ignored while that loader stays in EffectLoader.cache.
        if ((eg = (EffectLoader)EffectLoader.cache.get(new StringBuffer().append(id).toString())) == null) {
            eg = new EffectLoader(id, fallbackData);
            EffectLoader.cache.put(new StringBuffer().append(id).toString(), eg);
        }
        return eg;
    }

    /**
     * Keeps the effect data the server sent (111) for the id.
     */
    public static void storeData(int effectId, byte[] data) {
        // This key format matches applyData's string of the id, so a waiting placeholder is filled
        // in place rather than duplicated.
        String key = String.valueOf(effectId);
        CacheEntry entry = (CacheEntry) cache.get(key);
        if (entry == null) {
            entry = new CacheEntry(effectId);
            cache.put(key, entry);
        }
        // Kind 1 segments waiting on this id pick the data up at their next paint, through
        // applyData.
        entry.data = data;
        entry.timestamp = (int) (Clock.millis() / 1000L);
    }

    /**
     * 发送请求消息 (111) 并返回新的请求对象
     */
    public static ChatRequest createEntry(int arg0) {
        // The returned ChatRequest is newly constructed and is not passed to send; the message
        // carries only the type byte 111 and the id as a short.
        ChatRequest request = new ChatRequest();
        ChatConnection.getConnection().send((byte)111, (short)arg0);
        return request;
    }

    private void configureOpcode() {
        // Ids not listed here keep opcode -1, so update runs no trigger for them.
        switch (this.effectId) {
            case 6:  this.opcode = 50; this.opcodeDelay = 2; break;
            case 9:
            case 12: this.opcode = 52; this.opcodeDelay = 2; break;
            case 11: this.opcode = 49; this.opcodeDelay = 2; break;
            case 19:
            case 20:
            case 31: this.opcode = 55; this.opcodeDelay = 2; break;
            case 22: this.opcode = 56; this.opcodeDelay = 2; break;
            case 28: this.opcode = 54; this.opcodeDelay = 2; break;
            case 29: this.opcode = 47; this.opcodeDelay = 3; break;
            case 0:
            case 15:
            case 17:
            case 18:
            case 30:
            case 32: this.opcode = 53; this.opcodeDelay = 2; break;
            // Effect 7 uses opcode 48, whose trigger in update depends on the countOf check of
            // opcodeDelay rather than on a frame number.
            case 7:  this.opcode = 48; this.opcodeDelay = 200;
        }
    }

    // ═══════════════════════════════════ 其他 ═══════════════════════════════════

    public final void setDelay(int delay) { this.delay = (short)delay; }

    /**
     * 清理缓存中超过 60 秒的数据
     */
    public static void evictStale() {
        // Keys come from the cache's underlying table. Age is now in seconds minus the timestamp
        // stored in seconds, so an entry stored 61 seconds ago is removed.
        Enumeration keys = cache.table.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            CacheEntry entry = (CacheEntry)cache.get(key);
            // Evicting a placeholder makes the next segment with that id read the resource and
            // make the request again.
            if (GameMain.nowMillis / 1000L - entry.timestamp > 60L) {
                ArcSegment.cache.remove((Object)key);
            }
        }
    }

    /** 释放所有的静态引用 */
    public static void _clears() {
        lastPaintTime = lastStepTime = lastTickTime = lastFadeTime = 0L;
        // After this the cache is null, and any load, storeData or evictStale call fails until
        // _cinitclone runs again.
        ArcSegment.cache = null;
    }

    /** 重置类静态默认值 */
    public static void clears() {
        // Resets the same shared state as _clears, so the same requirement to re-initialise the
        // cache applies.
        lastPaintTime = lastStepTime = lastTickTime = lastFadeTime = 0L;
        cache = null;
    }

}

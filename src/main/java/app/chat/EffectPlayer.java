/*
 * Plays sprite-based animated effects. Each instance gets its frame data from caller bytes, a
 * shared cache, stored bytes or a server request. update() then advances a frame index, and
 * paint()/paintAt() draw the parts of the current frame. Frame tables live in
 * EffectLoader.registry, keyed by effect id, while the static cache of FrameBuffer entries records
 * which ids were loaded or requested and when. Mode 1 instances stay inactive until data arrives
 * and retry loading on each paint. Four static timestamps throttle opcode checks across all
 * instances.
 */
package app.chat;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectPlayer extends EffectBase {
	/**
	 * Shared per-id frame tables: shorts maps a frame index to a group in groups, whose parts name
	 * sprite regions stored in buffer.
	 */
	private EffectLoader effectData;
	/**
	 * Counts end-of-play updates spent hidden under effectType 0; reset to 0 once it reaches
	 * repeatInterval.
	 */
	private int loopCount = 0;
	private boolean visible = true;
	/**
	 * False until frame data is loaded; exceptions in painting or updating also clear it, and an
	 * inactive mode 1 effect retries loadData on paint.
	 */
	private boolean active = false;
	private int effectType;
	/**
	 * Meaning depends on effectType: updates to stay hidden for 0, a wait compared after dividing
	 * tick time by 1000 for 2, a cooldown argument for 3 and 4.
	 */
	private int repeatInterval;
	private int frameIndex;
	/**
	 * Tick time of the last load or effectType 2 restart; the effectType 2 wait is measured from
	 * here.
	 */
	private long lastFrameTime;
	/**
	 * Set when a kind 3 cycle wraps, a kind 2 effect passes endTime, or effectType 3 runs out of
	 * replays; nothing here clears it.
	 */
	public boolean frameEnded;
	/**
	 * Chosen by configureOpcode from effectId; -1 means no branch of the opcode block in update
	 * applies.
	 */
	private int opcode = -1;
	private int opcodeDelay = -1;
	/**
	 * Static, so the opcode 53 throttle is shared by every instance; the next three serve opcodes
	 * 55, 54 and 56 the same way.
	 */
	private static long lastPaintTime;
	private static long lastBlinkTime;
	private static long lastPulseTime;
	private static long lastShakeTime;
	/**
	 * Compared with Clock.now(); a kind 2 effect reports frameEnded once it has passed.
	 */
	private long endTime;
	/**
	 * Replays left for effectType 3.
	 */
	private short pauseCount;
	/**
	 * 1 for the constructors that load through loadData and may stay inactive; 0 for those using
	 * loadDefaultEffect.
	 */
	private byte mode = 0;
	/**
	 * Keyed by the decimal effect id; an entry without data marks an id already requested from the
	 * server.
	 */
	public static ObjectRegistry cache;
	/**
	 * Applied only by paintAt.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * 1 or 2 selects which timer query reports endTime as running.
	 */
	private byte timerType;

	static {
		Static.regClass(3);
		cinitclone();
	}

	/**
	 * Resets the shared throttle timestamps and creates an empty cache, which loadData needs
	 * before its first lookup.
	 */
	public static void _cinitclone() {
		lastPaintTime = 0L;
		lastBlinkTime = 0L;
		lastPulseTime = 0L;
		lastShakeTime = 0L;
		cache = new ObjectRegistry();
	}

	public static void cinitclone() {
		NHQuyet.regClass(61);
		_cinitclone();
	}

	/**
	 * Fields in order: group, effect id, x, y, pivot x, pivot y, effectType, repeatInterval; only
	 * x and y are scaled. With "3;7;10;20;0;0;1;0" and scale 2, baseX is 20 and baseY 40. A
	 * non-numeric field throws NumberFormatException.
	 */
	public EffectPlayer(String spec) {
		kind = 1;
		String[] effectSpec = Fonts.split(spec, ";");
		groupId = Short.parseShort(effectSpec[0]);
		effectId = Short.parseShort(effectSpec[1]);
		baseX = Integer.parseInt(effectSpec[2]) * Formatter.scale;
		baseY = Integer.parseInt(effectSpec[3]) * Formatter.scale;
		pivotX = Integer.parseInt(effectSpec[4]);
		pivotY = Integer.parseInt(effectSpec[5]);
		effectType = Integer.parseInt(effectSpec[6]);
		repeatInterval = Integer.parseInt(effectSpec[7]);
		width = 70;
		height = 70;

		loadDefaultEffect((byte[]) null);
	}

	/**
	 * Coordinates are used unscaled, and data is resolved at once with no byte array.
	 */
	public EffectPlayer(int id, int x, int y, int px, int py,
			int type, int repeat) {
		kind = 1;
		groupId = (short) id;
		effectId = (short) id;
		baseX = x;
		baseY = y;
		pivotX = px;
		pivotY = py;
		effectType = type;
		repeatInterval = repeat;
		width = 70;
		height = 70;
		offsetX = 0;
		offsetY = 0;
		loadDefaultEffect((byte[]) null);
	}

	/**
	 * Timed variant (kind 2): endTime and timerType drive the timer queries and frameEnded, while
	 * dx and dy shift only paintAt.
	 */
	public EffectPlayer(int id, int x, int y, int px, int py,
			int type, int repeat, byte[] data, long time, byte timer,
			int dx, int dy) {
		mode = 1;
		kind = 2;
		groupId = (short) id;
		effectId = (short) id;
		baseX = x;
		baseY = y;
		pivotX = px;
		pivotY = py;
		effectType = type;
		repeatInterval = repeat;
		width = 70;
		height = 70;
		endTime = time;
		timerType = timer;
		offsetX = dx;
		offsetY = dy;
		loadData(data);
	}

	/**
	 * Kind 3 loops on every update and paints regardless of pause or HUD state; pivot values are
	 * not set here.
	 */
	public EffectPlayer(int effId, int pX, int pY, byte[] uv) {
		mode = 1;
		kind = 3;
		groupId = (short) effId;
		effectId = (short) effId;
		baseX = pX;
		baseY = pY;
		width = 70;
		height = 70;
		offsetX = 0;
		offsetY = 0;
		loadData(uv);
	}

	/**
	 * pX, flag and aimY are not read; pivot and repeatInterval are zeroed.
	 */
	public EffectPlayer(int eId, int x, int y, int pX, int flag, int type,
			int aimY, byte[] uv) {
		mode = 1;
		kind = 1;
		groupId = (short) eId;
		effectId = (short) eId;
		baseX = x;
		baseY = y;
		pivotX = 0;
		pivotY = 0;
		effectType = type;
		repeatInterval = 0;
		width = 70;
		height = 70;
		offsetX = 0;
		offsetY = 0;
		loadData(uv);
	}

	/**
	 * The pivot arguments and repeat are not read: pivot is zeroed, repeatInterval is fixed at 5,
	 * and pauseCount sets how many replays effectType 3 allows.
	 */
	public EffectPlayer(int groupId, int baseX, int baseY, int pivotX,
			int pivotY, int type, int repeat, byte[] data, short pauseCount) {
		mode = 1;
		kind = 1;
		this.groupId = (short) groupId;
		this.effectId = (short) groupId;
		this.baseX = baseX;
		this.baseY = baseY;
		this.pivotX = 0;
		this.pivotY = 0;
		this.effectType = type;
		this.repeatInterval = 5;
		width = 70;
		height = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.pauseCount = pauseCount;
		loadData(data);
	}

	/**
	 * The stored record under data_eff plus the id holds a short length followed by the bytes;
	 * exceptions are swallowed, so a missing or unreadable record gives null.
	 */
	private byte[] loadEffectBytes() {
		DataInputStream dataStream = null;
		byte[] buffer = null;
		try {
			byte[] stored;
			if ((stored = GameUtil.readBytes(new StringBuffer()
					.append("data_eff").append(this.effectId).toString())) != null) {
				dataStream = new DataInputStream(new ByteArrayInputStream(
						stored));
				buffer = new byte[dataStream.readShort()];
				dataStream.read(buffer);
				dataStream.close();
			}
		} catch (Exception ex) {
		}
		return buffer;
	}

	private void loadData(byte[] uv) {
		FrameBuffer cacheEntry = null;

		// Caller bytes take precedence and bypass the cache entirely.
		if (uv != null && uv.length > 0) {
			effectData = loadEffectData(effectId, uv);
			lastFrameTime = GameScreen.lastTickTime;
			visible = true;
			active = true;
			configureOpcode();
			return;
		}

		cacheEntry = (FrameBuffer) cache.get(new StringBuffer().append(
				this.effectId).toString());

		// On a miss, stored bytes are tried first. Only if there are none is a data-less entry
		// cached and the server asked, so later calls hit that entry and send no request until
		// purgeExpiredCache drops it after 60 seconds.
		if (cacheEntry == null) {
			byte[] loadedData;
			if ((loadedData = loadEffectBytes()) != null && loadedData.length > 0) {
				cacheEntry = new FrameBuffer(effectId);
				cacheEntry.data = loadedData;
				cache.put(new StringBuffer().append(effectId).toString(),
						cacheEntry);
				effectData = loadEffectData(effectId, cacheEntry.data);
				lastFrameTime = GameScreen.lastTickTime;
				visible = true;
				active = true;
				// Kept in seconds, because purgeExpiredCache also divides Clock.now() by 1000.
				cacheEntry.timestamp = (int) (Clock.now() / 1000L);
				configureOpcode();
			} else {
				cacheEntry = new FrameBuffer(effectId);
				cache.put(new StringBuffer().append(effectId).toString(),
						cacheEntry);
				EffectPlayer.loadSprite(effectId);
				cacheEntry.timestamp = (int) (Clock.now() / 1000L);
			}
		}

		// Also covers a cache hit that has data; a hit without data leaves the effect inactive.
		if (cacheEntry != null && cacheEntry.data != null
				&& cacheEntry.data.length > 0) {
			effectData = loadEffectData(effectId, cacheEntry.data);
			lastFrameTime = GameScreen.lastTickTime;
			visible = true;
			active = true;
			configureOpcode();
		}
	}

	private void loadDefaultEffect(byte[] uv) {
		// uv is ignored; the result is the registry entry for effectId, or a new EffectLoader
		// built with null bytes.
		effectData = loadEffectData(effectId, (byte[]) null);
		lastFrameTime = GameScreen.lastTickTime;
		visible = true;
		active = true;
		configureOpcode();
	}
	
	/**
	 * Same drawing as the kind 3 path of paint; kind 4 uses it without the pause and HUD checks.
	 */
	private void paintFrames(Canvas g) {
		if (mode == 1 && !active) {
			loadData((byte[]) null);
			return;
		}
		try {
			if (effectData != null && visible) {
				// The frame index selects a group, and each part is drawn from the region named by
				// its key, offset by base, pivot and the part's dx/dy. Parts whose region or image
				// is missing are skipped.
				int frameIdx = effectData.shorts[frameIndex];
				int orientSize = effectData.groups[frameIdx].parts.length;
				for (int j = 0; j < orientSize; ++j) {
					EffectPart split = (EffectPart) effectData.buffer
							.get(new StringBuffer()
									.append(
											effectData.groups[frameIdx].parts[j].key)
									.toString());
					MathUtil2 mainImg = EffectCache.getFrame(effectId);
					if (split != null && mainImg != null
							&& mainImg.image != null) {
						g.drawSprite(mainImg,
								split.srcX,
								split.srcY,
								split.srcW,
								split.srcH,
								0,
								baseX
										+ pivotX
										+ effectData.groups[frameIdx].parts[j].dx,
								baseY
										+ pivotY
										+ effectData.groups[frameIdx].parts[j].dy,
								0);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, such as an index past the tables, hides and deactivates the effect; in
			// mode 1 the next paint then calls loadData again.
			Clock.log(new StringBuffer().append("paint effauto null img1: ")
					.append(ex.toString()).toString());
			visible = false;
			active = false;
		}
	}
	
	/**
	 * Kind 3 always draws and kind 4 delegates to paintFrames. Other kinds draw only when not
	 * paused, active and the HUD is not in its default state, unless Gravity.isHeld() overrides
	 * those checks.
	 */
	public final void paint(Canvas g) {
		if (mode == 1 && !active) {
			loadData((byte[]) null);
			return;
		}

		if (kind == 3) {
			try {
				if (effectData != null && visible) {
					int frameIdx = effectData.shorts[frameIndex];
					int orientSize = effectData.groups[frameIdx].parts.length;
					for (int j = 0; j < orientSize; ++j) {
						EffectPart split = (EffectPart) effectData.buffer
								.get(new StringBuffer().append(
										effectData.groups[frameIdx].parts[j].key).toString());
						MathUtil2 mainImg = EffectCache.getFrame(effectId);
						if (split != null && mainImg != null
								&& mainImg.image != null) {
							g.drawSprite(
									mainImg,
									split.srcX,
									split.srcY,
									split.srcW,
									split.srcH,
									0,
									baseX
											+ pivotX
											+ effectData.groups[frameIdx].parts[j].dx,
									baseY
											+ pivotY
											+ effectData.groups[frameIdx].parts[j].dy,
									0);
						}
					}
				}
			} catch (Exception ex) {
				Clock.log(new StringBuffer().append("paint effauto null img1: ")
						.append(ex.toString()).toString());
				visible = false;
				active = false;
			}
		} else {
			if (kind == 4) {
				paintFrames(g);
				return;
			}
			if ((GameScreen.paused || !active
					|| Formatter.hudState == Formatter.hudStateDefault)
					&& !Gravity.isHeld()) {
				return;
			}
			try {
				if (effectData != null && visible) {
					int frameIdx = effectData.shorts[frameIndex];
					int orientSize = effectData.groups[frameIdx].parts.length;
					for (int j = 0; j < orientSize; ++j) {
						EffectPart split = (EffectPart) effectData.buffer
								.get(new StringBuffer().append(
										effectData.groups[frameIdx].parts[j].key).toString());
						MathUtil2 mainImg = EffectCache.getFrame(effectId);
						if (split != null && mainImg != null
								&& mainImg.image != null) {
							g.drawSprite(
									mainImg,
									split.srcX,
									split.srcY,
									split.srcW,
									split.srcH,
									0,
									baseX
											+ pivotX
											+ effectData.groups[frameIdx].parts[j].dx,
									baseY
											+ pivotY
											+ effectData.groups[frameIdx].parts[j].dy,
									0);
						}
					}
					return;
				}
			} catch (Exception e) {
				Clock.log(new StringBuffer().append("paint effauto null img1: ")
						.append(effectId).append(" ").append(e.toString())
						.append(" ").append(effectData.shorts.length)
						.toString());
				visible = false;
				active = false;
			}
		}
	}

	/**
	 * Draws at a caller-given origin plus offsetX/offsetY instead of baseX/baseY, with no kind
	 * branches and no Gravity override.
	 */
	public final void paintAt(Canvas g, int dx, int dy) {
		if (mode == 1 && !active) {
			loadData((byte[]) null);
			return;
		}
		if (GameScreen.paused || !active
				|| Formatter.hudState == Formatter.hudStateDefault) {
			return;
		}
		try {
			if (effectData != null && visible) {
				int frameIdx = effectData.shorts[frameIndex];
				int orientSize = effectData.groups[frameIdx].parts.length;
				for (int j = 0; j < orientSize; ++j) {
					EffectPart split = (EffectPart) effectData.buffer
							.get(new StringBuffer()
									.append(
											effectData.groups[frameIdx].parts[j].key)
									.toString());
					MathUtil2 mainImg = EffectCache.getFrame(effectId);
					if (split != null && mainImg != null
							&& mainImg.image != null) {
						g.drawSprite(mainImg,
								split.srcX,
								split.srcY,
								split.srcW,
								split.srcH,
								0,
								dx + pivotX
										+ effectData.groups[frameIdx].parts[j].dx
										+ offsetX,
								dy + pivotY
										+ effectData.groups[frameIdx].parts[j].dy
										+ offsetY, 0);
					}
				}
			}
		} catch (Exception e) {
			Clock.log(new StringBuffer().append("paint effauto null img ")
					.append(effectId).append(" ").append(e.toString())
					.toString());
			visible = false;
			active = false;
		}
	}

	/**
	 * True only while endTime lies ahead and timerType is 1; the next method is the same test for
	 * 2.
	 */
	public final boolean isPrimaryTimerRunning() {
		return endTime - Clock.now() > 0L && timerType == 1;
	}

	public final boolean isSecondaryTimerRunning() {
		return endTime - Clock.now() > 0L && timerType == 2;
	}

	/**
	 * Advances at most one frame per call, then runs the opcode block, which executes even after
	 * the catch disables the effect.
	 */
	public final void update() {
		if (mode == 1 && !active) {
			return;
		}
		try {
			if (kind == 3) {
				++frameIndex;
				// With 5 frames, kind 3 shows indices 0 to 3: reaching 4 resets to 0 at once.
				if (frameIndex >= effectData.shorts.length - 1) {
					frameIndex = 0;
					frameEnded = true;
				}
				return;
			}
			if (GameScreen.paused || !active
					|| Formatter.hudState == Formatter.hudStateDefault) {
				if (!Gravity.isHeld()) {
					return;
				}
			}
			if (kind == 2 && endTime - Clock.now() < 0L) {
				frameEnded = true;
			}
			// Effect 51 stops on its last frame instead of applying effectType.
			if (effectId == 51) {
				++frameIndex;
				if (frameIndex >= effectData.shorts.length - 1) {
					frameIndex = effectData.shorts.length - 1;
				}
			} else if (frameIndex >= effectData.shorts.length - 1) {
				switch (effectType) {
				// With repeatInterval 3, the effect stays hidden for two updates and restarts at
				// frame 0 on the third.
				case 0:
					++loopCount;
					visible = false;
					if (loopCount >= repeatInterval) {
						loopCount = 0;
						visible = true;
						frameIndex = 0;
					}
					break;
				case 1:
					frameIndex = 0;
					break;
				// Checked only when frameCounter is a multiple of 5. The elapsed tick time divided
				// by 1000 must exceed repeatInterval, so repeatInterval 2 needs a gap of at least
				// 3000.
				case 2:
					visible = false;
					if (GameScreen.frameCounter % 5 == 0
							&& (GameScreen.lastTickTime - lastFrameTime) / 1000L > repeatInterval) {
						lastFrameTime = GameScreen.lastTickTime;
						frameIndex = 0;
						visible = true;
					}
					break;
				// Replays while pauseCount is positive and the cooldown is zero; once it reaches 0
				// the effect ends, hides and deactivates.
				case 3:
					if (pauseCount > 0
							&& GameUtil.cooldownRemaining(repeatInterval) == 0) {
						--pauseCount;
						frameIndex = 0;
					} else if (pauseCount <= 0) {
						frameEnded = true;
						visible = false;
						active = false;
					}
					break;
				case 4:
					// isReady() runs only when an opcode is set and its own cooldown reports zero.
					if (GameUtil.cooldownRemaining(repeatInterval) == 0) {
						frameIndex = 0;
						if (opcode >= 0 && GameUtil.cooldownRemaining(opcodeDelay) == 0
								&& isReady()) {
							// result is not used
						}
					}
					break;
				}
			} else {
				++frameIndex;
			}
		} catch (Exception e) {
			// A null effectData or any other failure disables the effect.
			Clock.log(new StringBuffer().append("eff=").append(effectId)
					.append(e.toString()).toString());
			visible = false;
			active = false;
		}
		// && short-circuits, so isReady() runs only after the frame or cooldown test passes, and a
		// shared timestamp is refreshed only when every condition holds.
		if (opcode == 48) {
			if (GameUtil.cooldownRemaining(opcodeDelay) == 0
					&& isReady()) {
				return;
			}
		} else if (opcode == 49) {
			if (frameIndex == 35 || frameIndex == 43) {
				if (isReady()) {
					return;
				}
			} else if (frameIndex == 125 && isReady()) {
				return;
			}
		} else if (opcode == 52) {
			if (frameIndex == 50 && isReady()) {
				return;
			}
		} else if (opcode == 54) {
			if (frameIndex % 5 != 0 || !isReady()
					|| (GameScreen.lastTickTime - lastPulseTime) / 100L <= 48L) {
				return;
			}
			lastPulseTime = GameScreen.lastTickTime;
		} else if (opcode == 53) {
			// Needs a gap of at least 6900, and primaryCanvas must be the game canvas.
			if (frameIndex % 5 != 0 || !isReady()
					|| (GameScreen.lastTickTime - lastPaintTime) / 100L <= 68L
					|| GameScreen.primaryCanvas != GameScreen.gameCanvas) {
				return;
			}
			lastPaintTime = GameScreen.lastTickTime;
		} else if (opcode == 55) {
			// Needs a gap of at least 2900 since the last blink.
			if (frameIndex % 5 != 0 || !isReady()
					|| (GameScreen.lastTickTime - lastBlinkTime) / 100L <= 28L) {
				return;
			}
			lastBlinkTime = GameScreen.lastTickTime;
		} else if (opcode == 50) {
			if (frameIndex == 30 && isReady()) {
				return;
			}
		} else if (opcode == 56) {
			if (frameIndex % 5 != 0
					|| !isReady()
					|| (GameScreen.lastTickTime - lastShakeTime) / 100L <= 48L) {
				return;
			}
			lastShakeTime = GameScreen.lastTickTime;
		}
	}

	/**
	 * Returns the existing registry entry if there is one; uv is used only when creating the first
	 * EffectLoader for an id, so later bytes for that id are ignored.
	 */
	private static EffectLoader loadEffectData(int id,
			byte[] uv) {
		EffectLoader data;
		if ((data = (EffectLoader) EffectLoader.registry
				.get(new StringBuffer().append(id).toString())) == null) {
			data = new EffectLoader(id, uv);
			EffectLoader.registry.put(new StringBuffer().append(id).toString(),
					data);
		}
		return data;
	}

	/**
	 * Asks the server for the effect's data (111); the empty object returned is not filled.
	 */
	public static MathUtil2 loadSprite(int spriteId) {
		MathUtil2 mainImg = new MathUtil2();
		PacketSender.getInstance().send((byte) 111,
				(short) spriteId);
		return mainImg;
	}

	/**
	 * Maps effect ids to the opcode and delay read by update; ids not listed keep opcode -1.
	 */
	private void configureOpcode() {
		switch (effectId) {
		default:
			break;
		case 7:
			opcode = 48;
			opcodeDelay = 200;
			break;
		case 30:
		case 18:
		case 17:
		case 32:
		case 0:
		case 15:
			opcode = 53;
			opcodeDelay = 2;
			break;
		case 29:
			opcode = 47;
			opcodeDelay = 3;
			break;
		case 12:
		case 9:
			opcode = 52;
			opcodeDelay = 2;
			break;
		case 31:
		case 20:
		case 19:
			opcode = 55;
			opcodeDelay = 2;
			break;
		case 22:
			opcode = 56;
			opcodeDelay = 2;
			break;
		case 11:
			opcode = 49;
			opcodeDelay = 2;
			break;
		case 6:
			opcode = 50;
			opcodeDelay = 2;
			break;
		case 28:
			opcode = 54;
			opcodeDelay = 2;
			break;
		}
	}

	public final void setSpeed(int newSpeed) {
		// Narrowed to short, so values outside -32768 to 32767 wrap.
		speed = (short) newSpeed;
	}

	/**
	 * Drops entries whose timestamp is more than 60 seconds old, which also lets a data-less id be
	 * requested again.
	 */
	public static void purgeExpiredCache() {
		Enumeration keys = EffectPlayer.cache.map.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			if ((Clock.now() / 1000L - ((FrameBuffer) EffectPlayer.cache
					.get(key)).timestamp > 60L)) {
				EffectPlayer.cache.remove(key);
			}
		}
	}

	/**
	 * Leaves cache null; _cinitclone must run again before loadData or purgeExpiredCache use it.
	 */
	public static void _clears() {
		EffectPlayer.lastPaintTime = 0;
		EffectPlayer.lastBlinkTime = 0;
		EffectPlayer.lastPulseTime = 0;
		EffectPlayer.lastShakeTime = 0;
		EffectPlayer.cache = null;
	}

	/**
	 * Performs the same resets as _clears.
	 */
	public static void clears() {
		EffectPlayer.lastPaintTime = 0;
		EffectPlayer.lastBlinkTime = 0;
		EffectPlayer.lastPulseTime = 0;
		EffectPlayer.lastShakeTime = 0;
		EffectPlayer.cache = null;
	}
	
}

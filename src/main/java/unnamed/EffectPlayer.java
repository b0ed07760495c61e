/*
 * Plays an animated sprite effect whose frames come from an EffectLoader shared by effect number.
 * The constructors set position, play mode and delay, then get frame data from bytes passed in,
 * from the static dataCache, from a stored record or from a default load. Each tick, update
 * advances frameIndex and chooses by playMode what happens at the last frame, while the paint
 * methods draw every part of the current frame from sprite regions. Byte-array instances (kind 1)
 * stay blank until data is found, and each paint call retries applyData until then. The static
 * cache and the timestamps live until clears and purgeExpiredData reset or trim them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectPlayer extends EffectBase {

	/**
	 * Comes from getOrCreateData, so all players with the same effectNumber share one loader.
	 */
	private EffectLoader animData;
	/**
	 * Counts update calls spent at the last frame in mode 0; it is reset when the effect restarts.
	 */
	private int loopCount;
	/**
	 * While false, the paint methods draw nothing; it is cleared between loops and after an
	 * exception.
	 */
	private boolean ready;
	private boolean loaded;
	/**
	 * Selects what update does at the last frame, for values 0 to 4; other values leave the frame
	 * parked there.
	 */
	private int playMode;
	/**
	 * Its meaning depends on playMode: loop ticks in mode 0, whole thousands of tick time in mode
	 * 2, and the argument to MathUtil.mod in modes 3 and 4.
	 */
	private int delay;
	private int frameIndex;
	/**
	 * Tick time of the last restart in mode 2, from GameApplet.lastTickTime.
	 */
	private long lastTime;
	public boolean finished;
	/**
	 * Set by configureOpcode and left at -1 when the effect number has no case there.
	 */
	private int opcode;
	private int opcodeArg;
	/**
	 * These four timestamps are static, so every player instance shares them.
	 */
	private static long lastCheckTime;
	private static long lastStepTime;
	private static long lastFireTime;
	private static long lastCastTime;
	/**
	 * Compared with Clock.now(): type 2 effects finish once it is past, and isTypeOneActive and
	 * isTypeTwoActive need it still ahead.
	 */
	private long expireTime;
	private short repeatLeft;
	/**
	 * 0 for constructors that load default data, 1 for those taking bytes; kind 1 blocks update
	 * and drawing until loaded is true.
	 */
	private byte kind;
	public static ObjectStore dataCache;
	/**
	 * Added only by paintAt, on top of the base and part offsets.
	 */
	private int offsetX;
	private int offsetY;
	private byte playType;

	static {
		Static.regClass(3);
		cinitclone();
	}

	/**
	 * Zeroes the shared timestamps and replaces dataCache with an empty store.
	 */
	public static void _cinitclone() {
		lastCheckTime = 0L;
		lastStepTime = 0L;
		lastFireTime = 0L;
		lastCastTime = 0L;
		dataCache = new ObjectStore();
	}

	public static void cinitclone() {
		NHQuyet.regClass(61);
		_cinitclone();
	}

	/**
	 * Expects at least eight semicolon fields: id, number, x, y, baseX, baseY, mode, delay. Only x
	 * and y are scaled; with "5;7;10;20;0;0;1;0" and a scale of 2, posX is 20 and posY is 40. Too
	 * few fields or a non-numeric field throws out of the constructor.
	 */
	public EffectPlayer(String data) {
		this.loopCount = 0;
		this.ready = true;
		this.loaded = false;
		this.opcode = -1;
		this.opcodeArg = -1;
		this.kind = 0;
		this.effectType = 1;
		String[] parts = TextRenderer.split(data, ";");
		this.effectId = Short.parseShort(parts[0]);
		this.effectNumber = Short.parseShort(parts[1]);
		this.posX = Integer.parseInt(parts[2]) * Channels.scale;
		this.posY = Integer.parseInt(parts[3]) * Channels.scale;
		this.baseOffsetX = Integer.parseInt(parts[4]);
		this.baseOffsetY = Integer.parseInt(parts[5]);
		this.playMode = Integer.parseInt(parts[6]);
		this.delay = Integer.parseInt(parts[7]);
		this.width = 70;
		this.height = 70;
		this.loadDefault((byte[]) null);
	}

	/**
	 * The id fills both effectId and effectNumber, and x and y are stored unscaled.
	 */
	public EffectPlayer(int id, int x, int y, int baseX, int baseY, int mode, int wait) {
		this.loopCount = 0;
		this.ready = true;
		this.loaded = false;
		this.opcode = -1;
		this.opcodeArg = -1;
		this.kind = 0;
		this.effectType = 1;
		this.effectId = (short) id;
		this.effectNumber = (short) id;
		this.posX = x;
		this.posY = y;
		this.baseOffsetX = baseX;
		this.baseOffsetY = baseY;
		this.playMode = mode;
		this.delay = wait;
		this.width = 70;
		this.height = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.loadDefault((byte[]) null);
	}

	/**
	 * Builds a type 2 effect that update marks finished once expire is past; playType feeds the
	 * isType checks.
	 */
	public EffectPlayer(int id, int x, int y, int baseX, int baseY, int mode, int wait, byte[] data, long expire, byte type, int extraX, int extraY) {
		this.loopCount = 0;
		this.ready = true;
		this.loaded = false;
		this.opcode = -1;
		this.opcodeArg = -1;
		this.kind = 0;
		this.kind = 1;
		this.effectType = 2;
		this.effectId = (short) id;
		this.effectNumber = (short) id;
		this.posX = x;
		this.posY = y;
		this.baseOffsetX = baseX;
		this.baseOffsetY = baseY;
		this.playMode = mode;
		this.delay = wait;
		this.width = 70;
		this.height = 70;
		this.expireTime = expire;
		this.playType = type;
		this.offsetX = extraX;
		this.offsetY = extraY;
		this.applyData(data);
	}

	/**
	 * Base offsets and delay are forced to 0, so in mode 0 the effect restarts on the first tick
	 * at its last frame (loopCount 1 >= 0).
	 */
	public EffectPlayer(int id, int x, int y, int baseX, int baseY, int mode, int wait, byte[] data) {
		this.loopCount = 0;
		this.ready = true;
		this.loaded = false;
		this.opcode = -1;
		this.opcodeArg = -1;
		this.kind = 0;
		this.kind = 1;
		this.effectType = 1;
		this.effectId = (short) id;
		this.effectNumber = (short) id;
		this.posX = x;
		this.posY = y;
		this.baseOffsetX = 0;
		this.baseOffsetY = 0;
		this.playMode = mode;
		this.delay = 0;
		this.width = 70;
		this.height = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.applyData(data);
	}

	/**
	 * A type 3 effect plays through once: update ignores playMode and sets finished when the index
	 * wraps.
	 */
	public EffectPlayer(int id, int x, int y, byte[] data) {
		this.loopCount = 0;
		this.ready = true;
		this.loaded = false;
		this.opcode = -1;
		this.opcodeArg = -1;
		this.kind = 0;
		this.kind = 1;
		this.effectType = 3;
		this.effectId = (short) id;
		this.effectNumber = (short) id;
		this.posX = x;
		this.posY = y;
		this.width = 70;
		this.height = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.applyData(data);
	}

	/**
	 * Delay is forced to 5 and repeats sets how many restarts mode 3 allows.
	 */
	public EffectPlayer(int id, int x, int y, int baseX, int baseY, int mode, int wait, byte[] data, short repeats) {
		this.loopCount = 0;
		this.ready = true;
		this.loaded = false;
		this.opcode = -1;
		this.opcodeArg = -1;
		this.kind = 0;
		this.kind = 1;
		this.effectType = 1;
		this.effectId = (short) id;
		this.effectNumber = (short) id;
		this.posX = x;
		this.posY = y;
		this.baseOffsetX = 0;
		this.baseOffsetY = 0;
		this.playMode = mode;
		this.delay = 5;
		this.width = 70;
		this.height = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.repeatLeft = repeats;
		this.applyData(data);
	}

	// Reads the stored record for this effect: a length-prefixed byte block.
	private byte[] loadEffectData() {
		byte[] result = null;
		try {
			byte[] record;
			if ((record = MathUtil.readRecord((new StringBuffer("data_eff")).append(this.effectNumber).toString())) != null) {
				ByteArrayInputStream input = new ByteArrayInputStream(record);
				DataInputStream stream;
				// The signed short prefix gives the length; a negative value or any read error
				// ends in the catch, which returns null.
				result = new byte[(stream = new DataInputStream(input)).readShort()];
				stream.read(result);
				stream.close();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Non-empty bytes are used at once; otherwise the cache, then the stored record, is tried, and
	 * loaded stays false if none has data.
	 */
	private void applyData(byte[] data) {
		if (data != null && data.length > 0) {
			// getOrCreateData uses these bytes only when no loader exists yet for this number;
			// otherwise the cached loader wins.
			this.animData = getOrCreateData(this.effectNumber, data);
			this.lastTime = GameApplet.lastTickTime;
			this.ready = true;
			this.loaded = true;
			this.configureOpcode();
		} else {
			CacheEntry entry;
			if ((entry = (CacheEntry) dataCache.get((new StringBuffer()).append(this.effectNumber).toString())) == null) {
				byte[] stored;
				if ((stored = this.loadEffectData()) != null && stored.length > 0) {
					CacheEntry created = new CacheEntry(this.effectNumber);
					entry = created;
					byte[] bytes = stored;
					CacheEntry alias = created;
					created.data = bytes;
					dataCache.put((new StringBuffer(String.valueOf(this.effectNumber))).toString(), entry);
					this.animData = getOrCreateData(this.effectNumber, entry.data);
					this.lastTime = GameApplet.lastTickTime;
					this.ready = true;
					this.loaded = true;
					// The stamp is in seconds, which is what purgeExpiredData compares against.
					entry.stamp = (int) (Clock.now() / 1000L);
					this.configureOpcode();
				} else {
					// Caches an entry without data, so later calls find it and skip the record
					// read; the instance stays unloaded until purgeExpiredData drops the entry
					// after 60.
					entry = new CacheEntry(this.effectNumber);
					dataCache.put((new StringBuffer(String.valueOf(this.effectNumber))).toString(), entry);
					SpriteRegistry.get(this.effectNumber);
					entry.stamp = (int) (Clock.now() / 1000L);
				}
			}

			if (entry != null && entry.data != null && entry.data.length > 0) {
				this.animData = getOrCreateData(this.effectNumber, entry.data);
				this.lastTime = GameApplet.lastTickTime;
				this.ready = true;
				this.loaded = true;
				this.configureOpcode();
			}
		}
	}

	/**
	 * The parameter is ignored, and null goes to EffectLoader when no loader exists for this
	 * number yet.
	 */
	private void loadDefault(byte[] data) {
		this.animData = getOrCreateData(this.effectNumber, (byte[]) null);
		this.lastTime = GameApplet.lastTickTime;
		this.ready = true;
		this.loaded = true;
		this.configureOpcode();
	}

	/**
	 * Drawing path for effectType 4. It takes the group at indices[frameIndex], looks up each
	 * part's source rectangle in scratch by name, and draws it at pos plus base offset plus part
	 * offset. Parts whose frame or sprite image is missing are skipped.
	 */
	private void paintFrame(Canvas canvas) {
		if (this.kind != 1 || this.loaded) {
			try {
				if (this.animData != null && this.ready) {
					short group = this.animData.indices[this.frameIndex];
					int count = this.animData.groups[group].parts.length;

					for (int part = 0; part < count; ++part) {
						EffectFrame frame = (EffectFrame) this.animData.scratch.get((new StringBuffer()).append(this.animData.groups[group].parts[part].name).toString());
						MathUtil2 sprite = SpriteRegistry.get(this.effectNumber);
						if (frame != null && sprite != null && sprite.image != null) {
							canvas.drawRegion(sprite, frame.srcX, frame.srcY, frame.width, frame.height, 0, this.posX + this.baseOffsetX + this.animData.groups[group].parts[part].x, this.posY + this.baseOffsetY + this.animData.groups[group].parts[part].y, 0);
						}
					}

					return;
				}
			} catch (Exception e) {
				// Clearing loaded makes a kind 1 effect retry applyData on the next paint; a kind
				// 0 effect stays blank.
				Clock.log((new StringBuffer("paint effauto null img1: ")).append(e.toString()).toString());
				this.ready = false;
				this.loaded = false;
			}
		} else {
			this.applyData((byte[]) null);
		}
	}

	/**
	 * Type 3 always draws and type 4 goes to paintFrame; other types obey the device and channel
	 * check below.
	 */
	public final void paint(Canvas canvas) {
		if (this.kind != 1 || this.loaded) {
			int partCount;
			if (this.effectType == 3) {
				try {
					if (this.animData != null && this.ready) {
						short group = this.animData.indices[this.frameIndex];
						int count = this.animData.groups[group].parts.length;

						for (int part = 0; part < count; ++part) {
							EffectFrame frame = (EffectFrame) this.animData.scratch.get((new StringBuffer()).append(this.animData.groups[group].parts[part].name).toString());
							MathUtil2 sprite = SpriteRegistry.get(this.effectNumber);
							if (frame != null && sprite != null && sprite.image != null) {
								canvas.drawRegion(sprite, frame.srcX, frame.srcY, frame.width, frame.height, 0, this.posX + this.baseOffsetX + this.animData.groups[group].parts[part].x, this.posY + this.baseOffsetY + this.animData.groups[group].parts[part].y, 0);
							}
						}

						return;
					}

					return;
				} catch (Exception e) {
					Clock.log((new StringBuffer("paint effauto null img1: ")).append(e.toString()).toString());
					this.ready = false;
					this.loaded = false;
				}

				return;
			}

			if (this.effectType == 4) {
				this.paintFrame(canvas);
				return;
			}

			// Low device, unloaded or chat channel skips drawing, unless Align.isVisible() is
			// true.
			if ((GameApplet.isLowDevice || !this.loaded || Channels.activeChannel == Channels.chatEnabled) && !Align.isVisible()) {
				return;
			}

			try {
				if (this.animData != null && this.ready) {
					short group = this.animData.indices[this.frameIndex];
					partCount = this.animData.groups[group].parts.length;

					for (int part = 0; part < partCount; ++part) {
						EffectFrame frame = (EffectFrame) this.animData.scratch.get((new StringBuffer()).append(this.animData.groups[group].parts[part].name).toString());
						MathUtil2 sprite = SpriteRegistry.get(this.effectNumber);
						if (frame != null && sprite != null && sprite.image != null) {
							canvas.drawRegion(sprite, frame.srcX, frame.srcY, frame.width, frame.height, 0, this.posX + this.baseOffsetX + this.animData.groups[group].parts[part].x, this.posY + this.baseOffsetY + this.animData.groups[group].parts[part].y, 0);
						}
					}

					return;
				}
			} catch (Exception e) {
				Clock.log((new StringBuffer("paint effauto null img1: ")).append(this.effectNumber).append(" ").append(e.toString()).append(" ").append(this.animData.indices.length).toString());
				this.ready = false;
				this.loaded = false;
				return;
			}
		} else {
			this.applyData((byte[]) null);
		}
	}

	/**
	 * Draws at the given point instead of posX and posY, adds offsetX and offsetY, and has no
	 * Align override.
	 */
	public final void paintAt(Canvas canvas, int x, int y) {
		if (this.kind != 1 || this.loaded) {
			if (GameApplet.isLowDevice || !this.loaded || Channels.activeChannel == Channels.chatEnabled) {
				return;
			}

			try {
				if (this.animData != null && this.ready) {
					short group = this.animData.indices[this.frameIndex];
					int count = this.animData.groups[group].parts.length;

					for (int part = 0; part < count; ++part) {
						EffectFrame frame = (EffectFrame) this.animData.scratch.get((new StringBuffer()).append(this.animData.groups[group].parts[part].name).toString());
						MathUtil2 sprite = SpriteRegistry.get(this.effectNumber);
						if (frame != null && sprite != null && sprite.image != null) {
							canvas.drawRegion(sprite, frame.srcX, frame.srcY, frame.width, frame.height, 0, x + this.baseOffsetX + this.animData.groups[group].parts[part].x + this.offsetX, y + this.baseOffsetY + this.animData.groups[group].parts[part].y + this.offsetY, 0);
						}
					}

					return;
				}

				return;
			} catch (Exception e) {
				Clock.log((new StringBuffer("paint effauto null img ")).append(this.effectNumber).append(" ").append(e.toString()).toString());
				this.ready = false;
				this.loaded = false;
				return;
			}
		} else {
			this.applyData((byte[]) null);
		}
	}

	public final boolean isTypeOneActive() {
		return this.expireTime - Clock.now() > 0L && this.playType == 1;
	}

	public final boolean isTypeTwoActive() {
		return this.expireTime - Clock.now() > 0L && this.playType == 2;
	}

	/**
	 * Advances one frame per call; kind 1 effects do nothing until loaded.
	 */
	public final void update() {
		if (this.kind != 1 || this.loaded) {
			try {
				if (this.effectType == 3) {
					++this.frameIndex;
					// The index wraps at length minus one, so with 10 entries it shows indices 0
					// to 8.
					if (this.frameIndex >= this.animData.indices.length - 1) {
						this.frameIndex = 0;
						this.finished = true;
					}

					return;
				}

				if (GameApplet.isLowDevice || !this.loaded || Channels.activeChannel == Channels.chatEnabled) {
					if (!Align.isVisible()) {
						return;
					}
				}

				// The effect is marked finished but keeps animating this tick.
				if (this.effectType == 2 && this.expireTime - Clock.now() < 0L) {
					this.finished = true;
				}

				if (this.effectNumber != 51) {
					if (this.frameIndex >= this.animData.indices.length - 1) {
						switch (this.playMode) {
							// Hides the effect and counts ticks; with delay 3, the first two ticks
							// stay hidden and the third restarts at frame 0.
							case 0:
								++this.loopCount;
								this.ready = false;
								if (this.loopCount >= this.delay) {
									this.loopCount = 0;
									this.ready = true;
									this.frameIndex = 0;
								}
								break;
							case 1:
								this.frameIndex = 0;
								break;
							// Restarts only on a frameCounter multiple of 5, and only once the
							// elapsed tick time divided by 1000 exceeds delay; with delay 2 that
							// needs at least 3000.
							case 2:
								this.ready = false;
								if (GameApplet.frameCounter % 5 == 0 && (GameApplet.lastTickTime - this.lastTime) / 1000L > (long) this.delay) {
									this.lastTime = GameApplet.lastTickTime;
									this.frameIndex = 0;
									this.ready = true;
								}
								break;
							// While repeats remain but MathUtil.mod(delay) is not 0, the frame
							// stays at the end and is retried next tick.
							case 3:
								if (this.repeatLeft > 0 && MathUtil.mod(this.delay) == 0) {
									--this.repeatLeft;
									this.frameIndex = 0;
									break;
								}

								// With no repeats left the effect ends and stops drawing.
								if (this.repeatLeft <= 0) {
									this.finished = true;
									this.ready = false;
									this.loaded = false;
								}
								break;
							// Restarts when MathUtil.mod(delay) returns 0; otherwise it holds the
							// last frame.
							case 4:
								if (MathUtil.mod(this.delay) == 0) {
									this.frameIndex = 0;
									if (this.opcode >= 0 && MathUtil.mod(this.opcodeArg) == 0 && this.isPlayable()) {
										;
									}
								}
						}
					} else {
						++this.frameIndex;
					}
				} else {
					// this effect holds on its last frame
					++this.frameIndex;
					if (this.frameIndex >= this.animData.indices.length - 1) {
						this.frameIndex = this.animData.indices.length - 1;
					}
				}
			} catch (Exception e) {
				Clock.log((new StringBuffer("eff=")).append(this.effectNumber).append(e.toString()).toString());
				this.ready = false;
				this.loaded = false;
			}

			EffectPlayer self = this;
			// Because the four timestamps are static, a trigger in one instance holds back every
			// other instance with that opcode. The quotient by 100 counts whole hundreds, so
			// opcode 54 needs a gap of at least 4900.
			if (this.opcode == 48) {
				if (MathUtil.mod(this.opcodeArg) == 0 && this.isPlayable()) {
					;
				}
			} else if (self.opcode == 49) {
				if (self.frameIndex != 35 && self.frameIndex != 43) {
					if (self.frameIndex == 125 && self.isPlayable()) {
						;
					}
				} else if (self.isPlayable()) {
					;
				}
			} else if (self.opcode == 52) {
				if (self.frameIndex == 50 && self.isPlayable()) {
					;
				}
			} else if (self.opcode == 54) {
				if (self.frameIndex % 5 == 0 && self.isPlayable() && (GameApplet.lastTickTime - lastFireTime) / 100L > 48L) {
					lastFireTime = GameApplet.lastTickTime;
				}
			} else if (self.opcode == 53) {
				if (self.frameIndex % 5 == 0 && self.isPlayable() && (GameApplet.lastTickTime - lastCheckTime) / 100L > 68L && GameApplet.screenState == GameApplet.overlayPanel) {
					lastCheckTime = GameApplet.lastTickTime;
				}
			} else if (self.opcode == 55) {
				if (self.frameIndex % 5 == 0 && self.isPlayable() && (GameApplet.lastTickTime - lastStepTime) / 100L > 28L) {
					lastStepTime = GameApplet.lastTickTime;
				}
			} else if (self.opcode == 50) {
				if (self.frameIndex == 30 && self.isPlayable()) {
					;
				}
			} else if (self.opcode == 56 && self.frameIndex % 5 == 0 && self.isPlayable() && (GameApplet.lastTickTime - lastCastTime) / 100L > 48L) {
				lastCastTime = GameApplet.lastTickTime;
			}

		}
	}

	/**
	 * Loaders are keyed by the decimal string of id, and the bytes matter only on first creation.
	 */
	private static EffectLoader getOrCreateData(int id, byte[] data) {
		EffectLoader loader;
		if ((loader = (EffectLoader) EffectLoader.cache.get((new StringBuffer()).append(id).toString())) == null) {
			loader = new EffectLoader(id, data);
			EffectLoader.cache.put((new StringBuffer(String.valueOf(id))).toString(), loader);
		}

		return loader;
	}

	/**
	 * Returns a new sprite object and sends the byte 111 with the id through ActionSender; the
	 * returned object is not filled here.
	 */
	public static MathUtil2 createSprite(int id) {
		MathUtil2 sprite = new MathUtil2();
		ActionSender.getInstance().send((byte) 111, (short) id);
		return sprite;
	}

	// Picks the per-frame trigger code and its chance argument for the effect number.
	private void configureOpcode() {
		// Effect numbers with no case keep opcode and opcodeArg at -1, so none of the opcode
		// branches in update match.
		switch (this.effectNumber) {
			case 0:
			case 15:
			case 17:
			case 18:
			case 30:
			case 32:
				this.opcode = 53;
				this.opcodeArg = 2;
				return;
			case 6:
				this.opcode = 50;
				this.opcodeArg = 2;
				return;
			case 7:
				this.opcode = 48;
				this.opcodeArg = 200;
				return;
			case 9:
			case 12:
				this.opcode = 52;
				this.opcodeArg = 2;
				return;
			case 11:
				this.opcode = 49;
				this.opcodeArg = 2;
				return;
			case 19:
			case 20:
			case 31:
				this.opcode = 55;
				this.opcodeArg = 2;
				return;
			case 22:
				this.opcode = 56;
				this.opcodeArg = 2;
				return;
			case 28:
				this.opcode = 54;
				this.opcodeArg = 2;
				return;
			case 29:
				this.opcode = 47;
				this.opcodeArg = 3;
				return;
		}
	}

	/**
	 * Values are cut to a short, so 40000 becomes -25536.
	 */
	public final void setLevel(int value) {
		this.level = (short) value;
	}

	// Drops cached effect data older than 60 time units.
	public static void purgeExpiredData() {
		Enumeration keys = dataCache.table.keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			// Compares whole seconds; a stamp of 1000 with a tick time of 1061000 gives 61, so the
			// entry is removed.
			if (GameApplet.lastTickTime / 1000L - ((CacheEntry) dataCache.get(key)).stamp > 60L) {
				dataCache.remove((Object) key);
			}
		}

	}

	/**
	 * Sets dataCache to null, so _cinitclone must run before applyData or purgeExpiredData is used
	 * again.
	 */
	public static void _clears() {
		lastCheckTime = 0L;
		lastStepTime = 0L;
		lastFireTime = 0L;
		lastCastTime = 0L;
		dataCache = null;
	}

	public static void clears() {
		lastCheckTime = 0L;
		lastStepTime = 0L;
		lastFireTime = 0L;
		lastCastTime = 0L;
		dataCache = null;
	}
    /**
     * Always false in this class, so no check in update that needs it ever passes.
     */
    public boolean isPlayable() { return false; }
}

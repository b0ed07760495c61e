/*
 * Plays frame-based animated effects. Each instance resolves its frame data into a shared
 * EffectLoader; paint or paintAt then draws the current frame's parts from the effect's sprite
 * sheet, and advance steps the frame index according to a play mode. Frame bytes come from the
 * constructor, the static cache, a bundled "data_eff" resource or, failing those, a server request
 * whose reply received stores in the cache. Instances built with phase 1 retry loading on each
 * paint until data is present. Static timestamps shared by all instances throttle the command
 * checks, and the static cache must exist before any load.
 */
package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectPlayer extends EffectBase {

	/**
	 * Shared per effect id through EffectLoader.cache, so all instances with the same id use one
	 * loader.
	 */
	private EffectLoader data;
	private int repeatCount = 0;
	/**
	 * False hides the effect, because every paint path returns early; it is cleared while a play
	 * mode waits between plays or after a paint or advance error.
	 */
	private boolean active = true;
	/**
	 * True once data was resolved; with phase 1, false makes paint retry loadFrames and makes
	 * advance do nothing.
	 */
	private boolean loaded = false;
	/**
	 * Chooses what advance does at the last frame: 0 restarts after a count, 1 loops, 2 restarts
	 * after a time, 3 replays a limited number of times, 4 restarts on a timer; other values hold
	 * the last frame.
	 */
	private int playMode;
	/**
	 * Meaning depends on playMode: a repeat count for 0, whole seconds for 2, and the
	 * MathUtil.getTimer argument for 3 and 4.
	 */
	private int delay;
	/**
	 * Index into data.indices, which maps each frame to a group of parts.
	 */
	private int frameIndex;
	private long lastTime;
	public boolean finished;
	/**
	 * Set from effectId by initCommand; it stays -1 for ids without a mapping, so no command
	 * branch in advance matches.
	 */
	private int command = -1;
	private int commandDelay = -1;
	/**
	 * Static, so each throttle window is shared by all instances: one instance stamping a time
	 * delays every other instance with the same command.
	 */
	private static long lastStepTime;
	private static long lastShakeTime;
	private static long lastFlashTime;
	private static long lastFadeTime;

	/**
	 * Only type 2 uses it; once Logger.now() passes it, advance sets finished and isPlayingA/B
	 * return false.
	 */
	long endTime;
	public static KeyValueStore cache;
	private short remainingPlays;
	/**
	 * 1 marks instances built from frame bytes, which reload lazily; the string and seven-int
	 * constructors leave 0 and never retry.
	 */
	private byte phase = 0;

	public EffectPlayer(String s) {
		this.effectType = 1;

		// Fields are ';'-separated: number, id, tile column, tile row, two base offsets, play mode
		// and delay. Tile values become pixels through GameClient2.tileSize, e.g. column 3 with
		// tileSize 24 gives posX 72. A short or non-numeric string throws out of the constructor.
		String[] tokens = TextDrawer.split(s, ";");
		this.effectNo = Short.parseShort(tokens[0]);
		this.effectId = Short.parseShort(tokens[1]);
		this.posX = Integer.parseInt(tokens[2]) * GameClient2.tileSize;
		this.posY = Integer.parseInt(tokens[3]) * GameClient2.tileSize;
		this.baseOffsetX = Integer.parseInt(tokens[4]);
		this.baseOffsetY = Integer.parseInt(tokens[5]);
		this.playMode = Integer.parseInt(tokens[6]);
		this.delay = Integer.parseInt(tokens[7]);

		this.clipW = 70;
		this.clipH = 70;

		// Marks the effect loaded at once without consulting the byte cache.
		this.loadDefault(null);
	}

	private int offsetX;
	private int offsetY;
	private byte kind;

	/**
	 * Takes pixel positions directly; n serves as both effect number and id.
	 */
	public EffectPlayer(int n, int n2, int n3, int n4, int n5, int n6, int n7) {
		this.effectType = 1;
		this.effectNo = (short) n;
		this.effectId = (short) n;
		this.posX = n2;
		this.posY = n3;
		this.baseOffsetX = n4;
		this.baseOffsetY = n5;
		this.playMode = n6;
		this.delay = n7;

		this.clipW = 70;
		this.clipH = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.loadDefault(null);
	}

	/**
	 * Timed effect (type 2) that ends at n8 and is tagged with kind for isPlayingA/B; offsetX and
	 * offsetY only shift paintAt.
	 */
	public EffectPlayer(final int n, final int n2, final int n3, final int n4, final int n5, final int n6,
			final int n7, final byte[] array, final long n8, final byte kind, final int offsetX, final int offsetY) {
		this.phase = 1;
		this.effectType = 2;
		this.effectNo = (short) n;
		this.effectId = (short) n;
		this.posX = n2;
		this.posY = n3;
		this.baseOffsetX = n4;
		this.baseOffsetY = n5;
		this.playMode = n6;
		this.delay = n7;
		this.clipW = 70;
		this.clipH = 70;
		this.endTime = n8;
		this.kind = kind;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.loadFrames(array);
	}

	/**
	 * Ignores n4, n5 and n7: base offsets are zero and delay is fixed at 5; n8 sets how many
	 * replays playMode 3 allows.
	 */
	public EffectPlayer(final int n, final int n2, final int n3, final int n4, final int n5, final int n6,
			final int n7, final byte[] array, final short n8) {
		this.phase = 1;
		this.effectType = 1;
		this.effectNo = (short) n;
		this.effectId = (short) n;
		this.posX = n2;
		this.posY = n3;
		this.baseOffsetX = 0;
		this.baseOffsetY = 0;
		this.playMode = n6;
		this.delay = 5;
		this.clipW = 70;
		this.clipH = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.remainingPlays = n8;
		this.loadFrames(array);
	}

	/**
	 * Ignores n4, n5 and n7 as well, with delay 0.
	 */
	public EffectPlayer(final int n, final int n2, final int n3, final int n4, final int n5, final int n6,
			final int n7, final byte[] array) {
		this.phase = 1;
		this.effectType = 1;
		this.effectNo = (short) n;
		this.effectId = (short) n;
		this.posX = n2;
		this.posY = n3;
		this.baseOffsetX = 0;
		this.baseOffsetY = 0;
		this.playMode = n6;
		this.delay = 0;
		this.clipW = 70;
		this.clipH = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.loadFrames(array);
	}

	/**
	 * Type 3 is painted and advanced regardless of screen state, looping and raising finished on
	 * each pass; playMode and delay keep their default of 0.
	 */
	public EffectPlayer(final int n, final int n2, final int n3, final byte[] array) {
		this.phase = 1;
		this.effectType = 3;
		this.effectNo = (short) n;
		this.effectId = (short) n;
		this.posX = n2;
		this.posY = n3;
		this.clipW = 70;
		this.clipH = 70;
		this.offsetX = 0;
		this.offsetY = 0;
		this.loadFrames(array);
	}

	private byte[] loadEffectData() {
		byte[] array = null;
		try {
			final byte[] loadResource = MathUtil.loadResource("data_eff" + this.effectId);
			if (loadResource != null) {
				final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(loadResource));
				// The resource starts with a signed short length followed by that many bytes. A
				// missing resource, a negative length or any read error is swallowed and yields
				// null.
				array = new byte[dataInputStream.readShort()];
				dataInputStream.read(array);
				dataInputStream.close();
			}
		} catch (Exception ex) {
		}
		return array;
	}

	// Uses the given frame data, otherwise the cached entry or the stored resource for this effect.
	private void loadFrames(final byte[] array) {
		if (array != null && array.length > 0) {
			this.data = loadEntry(this.effectId, array);
			this.lastTime = GameClient2.lastFrameTime;
			this.active = true;
			this.loaded = true;
			this.initCommand();
			return;
		}
		EffectCacheEntry effectCacheEntry;
		// Cache keys are the id as a decimal string, matching received and expireCache.
		if ((effectCacheEntry = (EffectCacheEntry) EffectPlayer.cache.get(this.effectId + "")) == null) {
			final byte[] fileData;
			if ((fileData = this.loadEffectData()) != null && fileData.length > 0) {
				effectCacheEntry = new EffectCacheEntry(this.effectId);
				effectCacheEntry.data = fileData;
				EffectPlayer.cache.put(this.effectId + "", effectCacheEntry);
				this.data = loadEntry(this.effectId, effectCacheEntry.data);
				this.lastTime = GameClient2.lastFrameTime;
				this.active = true;
				this.loaded = true;
				effectCacheEntry.loadedAt = (int) (Logger.now() / 1000L);
				this.initCommand();
			} else {
				// No local data: an empty entry records the pending request, so later calls do not
				// resend it until expireCache drops the entry, and createSprite asks the server
				// for the data.
				effectCacheEntry = new EffectCacheEntry(this.effectId);
				EffectPlayer.cache.put(this.effectId + "", effectCacheEntry);
				SpriteCache.get(this.effectId);
				createSprite(this.effectId);
				effectCacheEntry.loadedAt = (int) (Logger.now() / 1000L);
			}
		}
		// Also reached for a cached entry that received filled. An entry that is still empty
		// leaves loaded false, so the next paint tries again.
		if (effectCacheEntry != null && effectCacheEntry.data != null && effectCacheEntry.data.length > 0) {
			this.data = loadEntry(this.effectId, effectCacheEntry.data);
			this.lastTime = GameClient2.lastFrameTime;
			this.active = true;
			this.loaded = true;
			this.initCommand();
		}
	}

	private void loadDefault(final byte[] array) {
		this.data = loadEntry(this.effectId, null);
		this.lastTime = GameClient2.lastFrameTime;
		this.active = true;
		this.loaded = true;
		this.initCommand();
	}

	private void paintSprite(final Graphics graphics) {
		if (this.phase == 1 && !this.loaded) {
			this.loadFrames(null);
			return;
		}
		try {
			if (this.data == null || !this.active) {
				return;
			}
			// Each entry of the frame's group names a part, a source rectangle on the sheet keyed
			// by flags as a string, and its keyCode and modifiers give the x and y offset. Missing
			// parts, or a sheet without an image, are skipped silently.
			final short n = data.indices[this.frameIndex];
			for (int length = data.groups[n].entries.length, i = 0; i < length; ++i) {
				final EffectPart n2 = (EffectPart) data.buffer.get(data.groups[n].entries[i].flags + "");
				final MathUtil2 value = SpriteCache.get(this.effectId);
				if (n2 != null && value != null && value.image != null) {
					graphics.drawSprite(value, n2.srcX, n2.srcY, n2.srcW, n2.srcH, 0,
							this.posX + this.baseOffsetX + data.groups[n].entries[i].keyCode,
							this.posY + this.baseOffsetY + data.groups[n].entries[i].modifiers, 0);
				}
			}
		} catch (Exception obj) {
			// Any error, e.g. frameIndex outside data.indices, turns the effect off; for phase 1
			// the next paint reloads it.
			Logger.log("paint effauto null img1: " + obj.toString());
			this.active = false;
			this.loaded = false;
		}
	}

	public final void paint(final Graphics graphics) {
		// A load attempt uses up this paint call, so a freshly loaded effect first appears on the
		// next one.
		if (this.phase == 1 && !this.loaded) {
			this.loadFrames(null);
			return;
		}

		if (this.effectType == 3) {
			try {
				if (this.data == null || !this.active) {
					return;
				}
				final short n = data.indices[this.frameIndex];
				for (int length = data.groups[n].entries.length, i = 0; i < length; ++i) {
					final EffectPart n2 = (EffectPart) data.buffer.get(data.groups[n].entries[i].flags + "");
					final MathUtil2 value = SpriteCache.get(this.effectId);
					if (n2 != null && value != null && value.image != null) {
						graphics.drawSprite(value, n2.srcX, n2.srcY, n2.srcW, n2.srcH, 0,
								this.posX + this.baseOffsetX + data.groups[n].entries[i].keyCode,
								this.posY + this.baseOffsetY + data.groups[n].entries[i].modifiers, 0);
					}
				}
			} catch (Exception obj) {
				Logger.log("paint effauto null img1: " + obj.toString());
				this.active = false;
				this.loaded = false;
			}
		} else {
			if (this.effectType == 4) {
				this.paintSprite(graphics);
				return;
			}
			// Other types draw only while chat is off, data is loaded and the screen state differs
			// from inGameState, unless Alignment.isAnchored() overrides all three.
			if ((!GameClient2.chatEnabled && this.loaded && GameClient2.screenState != GameClient2.inGameState)
					|| Alignment.isAnchored()) {
				try {
					if (data == null || !this.active) {
						return;
					}
					final short n = data.indices[this.frameIndex];
					for (int length2 = data.groups[n].entries.length, j = 0; j < length2; ++j) {
						final EffectPart n3 = (EffectPart) data.buffer.get(data.groups[n].entries[j].flags + "");
						final MathUtil2 value2 = SpriteCache.get(this.effectId);
						if (n3 != null && value2 != null && value2.image != null) {
							graphics.drawSprite(value2, n3.srcX, n3.srcY, n3.srcW, n3.srcH, 0,
									this.posX + this.baseOffsetX + data.groups[n].entries[j].keyCode,
									this.posY + this.baseOffsetY + data.groups[n].entries[j].modifiers, 0);
						}
					}
				} catch (Exception obj2) {
					Logger.log("paint effauto null img1: " + this.effectId + " " + obj2.toString() + " "
							+ data.indices.length);
					this.active = false;
					this.loaded = false;
				}
			}
		}
	}

	public final void paintAt(final Graphics graphics, final int n, final int n2) {
		if (this.phase == 1 && !this.loaded) {
			this.loadFrames(null);
			return;
		}

		// Draws at the caller's n and n2 instead of posX and posY, adding offsetX and offsetY;
		// unlike paint, there is no Alignment.isAnchored() override and no branch per type.
		if (GameClient2.chatEnabled || !this.loaded || GameClient2.screenState == GameClient2.inGameState) {
			return;
		}

		try {
			if (this.data == null || !this.active) {
				return;
			}
			final short group = data.indices[this.frameIndex];
			for (int length = data.groups[group].entries.length, i = 0; i < length; ++i) {
				final EffectPart n3 = (EffectPart) data.buffer.get(data.groups[group].entries[i].flags + "");
				final MathUtil2 value = SpriteCache.get(this.effectId);
				if (n3 != null && value != null && value.image != null) {
					graphics.drawSprite(value, n3.srcX, n3.srcY, n3.srcW, n3.srcH, 0,
							n + this.baseOffsetX + data.groups[group].entries[i].keyCode + this.offsetX,
							n2 + this.baseOffsetY + data.groups[group].entries[i].modifiers + this.offsetY, 0);
				}
			}
		} catch (Exception obj) {
			Logger.log("paint effauto null img " + this.effectId + " " + obj.toString());
			this.active = false;
			this.loaded = false;
		}
	}

	public final boolean isPlayingA() {
		// Instances whose kind stayed 0 never count as playing in either method.
		return this.endTime - Logger.now() > 0L && kind == 1;
	}

	public final boolean isPlayingB() {
		return this.endTime - Logger.now() > 0L && kind == 2;
	}

	public final void advance() {
		if (this.phase == 1 && !this.loaded) {
			return;
		}

		try {
			if (this.effectType == 3) {
				// Wraps on reaching the last index, so with 4 indices frames 0, 1 and 2 play, and
				// index 3 is reset before any paint sees it.
				++this.frameIndex;
				if (this.frameIndex >= this.data.indices.length - 1) {
					this.frameIndex = 0;
					this.finished = true;
				}
				return;
			}
			// Same visibility gate as paint, so a hidden effect does not advance.
			if ((GameClient2.chatEnabled || !this.loaded || GameClient2.screenState == GameClient2.inGameState)
					&& !Alignment.isAnchored()) {
				return;
			}

			// Only flags finished; stepping continues below.
			if (this.effectType == 2 && this.endTime - Logger.now() < 0L) {
				this.finished = true;
			}

			// Id 51 plays once and holds its last frame, whatever playMode says.
			if (this.effectId == 51) {
				++this.frameIndex;
				if (this.frameIndex >= this.data.indices.length - 1) {
					this.frameIndex = this.data.indices.length - 1;
				}
			} else if (this.frameIndex >= this.data.indices.length - 1) {
				switch (this.playMode) {
				case 0: {
					// Each call at the last frame hides the effect and counts; with delay 3 the
					// first two calls stay hidden and the third restarts at frame 0, while delay 0
					// restarts on the first call.
					++this.repeatCount;
					this.active = false;
					if (this.repeatCount >= this.delay) {
						this.repeatCount = 0;
						this.active = true;
						this.frameIndex = 0;
					}
					break;
				}
				case 1: {
					this.frameIndex = 0;
					break;
				}
				case 2: {
					this.active = false;
					// Checked only every fifth global frame; integer division means delay 2 needs
					// a difference of at least 3000 before the restart.
					if (GameClient2.frameCounter % 5 == 0
							&& (GameClient2.lastFrameTime - this.lastTime) / 1000L > this.delay) {
						this.lastTime = GameClient2.lastFrameTime;
						this.frameIndex = 0;
						this.active = true;
						break;
					}
					break;
				}
				case 3: {
					// While the timer is not at zero the effect stays on its last frame; once no
					// plays remain, it is finished and unloaded.
					if (this.remainingPlays > 0 && MathUtil.getTimer(this.delay) == 0) {
						--remainingPlays;
						this.frameIndex = 0;
						break;
					} else if (this.remainingPlays <= 0) {
						this.finished = true;
						this.active = false;
						this.loaded = false;
						break;
					} else {
						break;
					}
				}
				case 4: {
					// Restarts whenever the timer reports zero, otherwise it holds the last frame.
					if (MathUtil.getTimer(this.delay) == 0) {
						this.frameIndex = 0;
						if (this.command >= 0 && MathUtil.getTimer(this.commandDelay) == 0 && this.canTrigger()) {
							break;
						}
						break;
					} else {
						break;
					}
				}
				default: {
					break;
				}
				}
			} else {
				// Below the last index the frame simply steps, so the last frame is shown before
				// the play-mode handling above runs on the following call.
				++this.frameIndex;
			}
		} catch (Exception ex) {
			Logger.log("eff=" + this.effectId + ex.toString());
			this.active = false;
			this.loaded = false;
		}
		// These checks run after every step, even after a caught error; they only call canTrigger
		// and move the shared timestamps.
		if (this.command == 48) {
			if (MathUtil.getTimer(this.commandDelay) == 0 && this.canTrigger()) {
				return;
			}
		} else if (this.command == 49) {
			if ((this.frameIndex == 35 || this.frameIndex == 43) && this.canTrigger()) {
				return;
			}
			if (this.frameIndex == 125 && this.canTrigger()) {
				return;
			}
		} else if (this.command == 52) {
			if (this.frameIndex == 50 && this.canTrigger()) {
				return;
			}
		} else if (this.command == 54) {
			// canTrigger runs on every fifth frame before the throttle test, and the timestamp
			// moves only when both pass; dividing by 100 and requiring more than 48 means a
			// difference of at least 4900.
			if (this.frameIndex % 5 == 0 && this.canTrigger()
					&& (GameClient2.lastFrameTime - EffectPlayer.lastFlashTime) / 100L > 48L) {
				EffectPlayer.lastFlashTime = GameClient2.lastFrameTime;
				return;
			}
		} else if (this.command == 53) {
			// Also needs the game screen to be current; the threshold 68 means a difference of at
			// least 6900.
			if (this.frameIndex % 5 == 0 && this.canTrigger()
					&& (GameClient2.lastFrameTime - EffectPlayer.lastStepTime) / 100L > 68L
					&& GameClient2.currentScreen == GameClient2.gameScreen) {
				EffectPlayer.lastStepTime = GameClient2.lastFrameTime;
				return;
			}
		} else if (this.command == 55) {
			// The threshold 28 means a difference of at least 2900.
			if (this.frameIndex % 5 == 0 && this.canTrigger()
					&& (GameClient2.lastFrameTime - EffectPlayer.lastShakeTime) / 100L > 28L) {
				EffectPlayer.lastShakeTime = GameClient2.lastFrameTime;
				return;
			}
		} else if (this.command == 50) {
			if (this.frameIndex == 30 && this.canTrigger()) {
				return;
			}
		} else if (this.command == 56) {
			// Same threshold as command 54, but with its own timestamp.
			if (this.frameIndex % 5 == 0 && this.canTrigger()
					&& (GameClient2.lastFrameTime - EffectPlayer.lastFadeTime) / 100L > 48L) {
				EffectPlayer.lastFadeTime = GameClient2.lastFrameTime;
			}
		}
	}

	/**
	 * The array is only used the first time an id is seen, so later calls with different bytes get
	 * the existing loader.
	 */
	private static EffectLoader loadEntry(final int n, final byte[] array) {
		EffectLoader effectLoader;
		if ((effectLoader = (EffectLoader) EffectLoader.cache.get(n + "")) == null) {
			effectLoader = new EffectLoader(n, array);
			EffectLoader.cache.put(n + "", effectLoader);
		}
		return effectLoader;
	}

	/**
	 * Sends message type 111 with the id through MessageSender and returns a new MathUtil2 that
	 * nothing here stores; loadFrames ignores it.
	 */
	public static MathUtil2 createSprite(final int n) {
		final MathUtil2 image = new MathUtil2();
		MessageSender.getInstance().send((byte) 111, (short) n);
		return image;
	}

	private void initCommand() {
		// Several ids share one command, e.g. 0, 15, 17, 18, 30 and 32 all get 53; ids not listed
		// keep command at -1. Each load calls this again and writes the same values.
		switch (effectId) {
		case 6: {
			this.command = 50;
			this.commandDelay = 2;
			break;
		}
		case 7: {
			this.command = 48;
			this.commandDelay = 200;
			break;
		}
		case 11: {
			this.command = 49;
			this.commandDelay = 2;
			break;
		}
		case 12:
		case 9: {
			this.command = 52;
			this.commandDelay = 2;
			break;
		}
		case 19:
		case 20:
		case 31: {
			this.command = 55;
			this.commandDelay = 2;
			break;
		}
		case 28: {
			this.command = 54;
			this.commandDelay = 2;
			break;
		}
		case 29: {
			this.command = 47;
			this.commandDelay = 3;
			break;
		}
		case 0:
		case 15:
		case 17:
		case 18:
		case 30:
		case 32: {
			this.command = 53;
			this.commandDelay = 2;
			break;
		}
		case 22: {
			this.command = 56;
			this.commandDelay = 2;
			break;
		}
		}
	}

	public final void setSpriteIndex(final int i) {
		// Cast to short, so values outside -32768..32767 wrap.
		this.spriteIndex = (short) i;
	}

	// Drops cache entries older than a minute.
	public static void expireCache() {
		// Entries whose data never arrived expire as well, which lets the next loadFrames for that
		// id send a new request. loadedAt holds whole seconds.
		final Enumeration<String> keys = EffectPlayer.cache.map.keys();
		while (keys.hasMoreElements()) {
			final String nextElement = keys.nextElement();
			if ((Logger.now() / 1000L - ((EffectCacheEntry) EffectPlayer.cache.get(nextElement)).loadedAt)
					> 60L) {
				EffectPlayer.cache.remove(nextElement);
			}
		}
	}

	public static void _clears() {
		EffectPlayer.lastStepTime = EffectPlayer.lastShakeTime = EffectPlayer.lastFlashTime = EffectPlayer.lastFadeTime = 0L;
		// Until _cinitclone runs again, loadFrames, received and expireCache throw
		// NullPointerException on the null cache.
		EffectPlayer.cache = null;
	}

	public static void clears() {
		EffectPlayer.lastStepTime = EffectPlayer.lastShakeTime = EffectPlayer.lastFlashTime = EffectPlayer.lastFadeTime = 0L;
		// Same reset as _clears.
		EffectPlayer.cache = null;
	}

	static {
		// Creates the cache before any constructor can call loadFrames.
		Static.regClass(3);
		cinitclone();
	}

	public static void _cinitclone() {
		EffectPlayer.lastStepTime = 0L;
		EffectPlayer.lastShakeTime = 0L;
		EffectPlayer.lastFlashTime = 0L;
		EffectPlayer.lastFadeTime = 0L;
		// An empty store drops all received and loaded bytes, so later loads fetch them again.
		EffectPlayer.cache = new KeyValueStore();
	}

	public static void cinitclone() {
		Static.regClass(61);
		_cinitclone();
	}

	/** Effect data that came from the server: kept for the effects of that id. */
	public static void received(short id, byte[] data) {
		// An existing entry, including a pending placeholder, gets the data and a fresh timestamp,
		// restarting its 60-second lifetime. A loader already cached in EffectLoader.cache for
		// this id is not rebuilt from these bytes.
		EffectCacheEntry entry = (EffectCacheEntry) EffectPlayer.cache.get(id + "");
		if (entry == null) {
			entry = new EffectCacheEntry(id);
			EffectPlayer.cache.put(id + "", entry);
		}
		entry.data = data;
		entry.loadedAt = (int) (Logger.now() / 1000L);
	}
}

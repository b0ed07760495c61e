/*
 * Builds an effect table from a binary stream, taken from the given bytes or, when they are null,
 * from the resource "/eff_" plus the id. Parsing runs once, from the constructor, and fills three
 * things in order: frames in the instance lookup, then the effect groups, then the index shorts.
 * The static cache is created when the class initialises and set to null by either clear method.
 */
package app.chat3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class EffectLoader {
	public static ObjectCache cache;
	public ObjectCache lookup;
	public EffectGroup[] effects;
	short[] indices;

	static {
		Static.regClass(32);
		cinitclone();
	}

	public static void _cinitclone() {
		cache = new ObjectCache();
	}

	public static void cinitclone() {
		Static.regClass(26);
		_cinitclone();
	}

	public EffectLoader(int id, byte[] data) {
		this.lookup = new ObjectCache();
		this.load(id, data);
	}

	/**
	 * Stream layout: an unsigned byte frame count, then five unsigned bytes per frame; a short
	 * group count, then per group a byte record count and records of short, short, byte; a short
	 * index count with that many shorts; then two closing bytes.
	 */
	private void load(int id, byte[] data) {
		try {
			InputStream input;
			if(data != null) input = new ByteArrayInputStream(data);
			else input = MathUtil2.openResource("/eff_" + id);

			DataInputStream in;
			if(id < 34) in = new DataInputStream(input);
			else in = new DataInputStream(input);
			int frameCount = in.readUnsignedByte();

			for(int f = 0; f < frameCount; ++f) {
				EffectFrame frame = new EffectFrame(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
				// Frames are keyed by the string form of their key, so a frame whose key repeats
				// an earlier one replaces it in the lookup.
				this.lookup.put((new StringBuffer()).append(frame.key).toString(), frame);
			}

			short groupCount = in.readShort();
			this.effects = new EffectGroup[groupCount];
			KeyRecord record;

			for(int g = 0; g < groupCount; ++g) {
				// Read as a signed byte, so a count byte of 0x80 or above gives a negative array
				// size, which throws into the catch below.
				byte recordCount = in.readByte();
				this.effects[g] = new EffectGroup();
				this.effects[g].entries = new KeyRecord[recordCount];

				for(int r = 0; r < recordCount; ++r) {
					record = new KeyRecord();
					this.effects[g].entries[r] = record;
					this.effects[g].entries[r].keyCode = in.readShort();
					this.effects[g].entries[r].keyMask = in.readShort();
					this.effects[g].entries[r].keyFlag = in.readByte();
				}
			}

			short indexCount = in.readShort();
			this.indices = new short[indexCount];

			for(int k = 0; k < indexCount; ++k) this.indices[k] = in.readShort();

			// The two closing bytes are read and dropped; a stream that ends before them still has
			// every field filled.
			in.readByte();
			in.readByte();
		} catch (Exception e) {
			e.printStackTrace();
			Clock.log("err effauto 2 id=" + id);
		}

	}

	public static void _clears() {
		cache = null;
	}

	public static void clears() {
		cache = null;
	}
}

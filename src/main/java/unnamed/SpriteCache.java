/*
 * Caches effect images by numeric id in a shared string-keyed store and stamps each entry with the
 * tick it was last used. An image is loaded from `/eff/g<id>.png` on first request, and
 * `evictStale` drops idle entries.
 */
package unnamed;

import java.util.Enumeration;

public final class SpriteCache {
	public static ObjectStore cache;
	public long lastAccess;
	public ImageBuffer image;

	static {
		Static.regClass(15);
		cinitclone();
	}

	public static void _cinitclone() {
		cache = new ObjectStore();
	}

	public static void cinitclone() {
		NHQuyet.regClass(24);
		_cinitclone();
	}

	/**
	 * If the resource is missing or has no data, an empty `ImageBuffer` is kept and a code-110
	 * request carrying the id is sent.
	 */
	private SpriteCache(int id) {
		image = ImageBuffer.loadImage(new StringBuffer("/eff/g").append(id)
				.append(".png").toString());
		if (image == null || image.data == null) {
			ImageBuffer img = new ImageBuffer();
			short sid = (short)id;
			ActionSender.getInstance().send((byte) 110, sid);
			image = img;
		}
		lastAccess = GameApplet.lastTickTime;
	}

	public SpriteCache() {
	}

	/**
	 * The key is the decimal string of `id`, so id 7 becomes "7". A hit only refreshes
	 * `lastAccess`.
	 */
	public static ImageBuffer getImage(int id) {
		SpriteCache entry = (SpriteCache) cache.get(new StringBuffer().append(id)
				.toString());
		if (entry == null) {
			entry = new SpriteCache(id);
			cache.put(new StringBuffer().append(id).toString(), entry);
		} else {
			entry.lastAccess = GameApplet.lastTickTime;
		}
		return entry.image;
	}

	public static void evictStale() {
		Enumeration keys = cache.table.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			SpriteCache entry = (SpriteCache) cache.get(key);
			// ~60 seconds
			if ((GameApplet.lastTickTime - entry.lastAccess) / 1000L > 60L) {
				cache.remove((Object) key);
			}
		}
	}

	public static void clearCache() {
		cache.table.clear();
	}

	public static void _clears() {
		cache = null;
	}

	public static void clears() {
		cache = null;
	}
}

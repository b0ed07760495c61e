/*
 * Caches effect images in a shared KeyValueStore, keyed by the id as a decimal string. get() loads
 * /eff/g<id>.png; if that fails, it stores an empty image and asks the server for it. The server's
 * IMAGE reply reaches put(), which fills that same image object in place, so callers already
 * holding it see the update. Each get() stamps lastUsed, and purgeExpired() drops stale entries.
 */
package app.chat2;

import java.util.Enumeration;

public final class SpriteCache
{
  public static KeyValueStore cache;
  public long lastUsed;
  public MathUtil2 image;

  static
  {
    Static.regClass(15);
    cinitclone();
  }

  public static void _cinitclone()
  {
    cache = new KeyValueStore();
  }

  public static void cinitclone()
  {
    Static.regClass(24);
    _cinitclone();
  }

  private SpriteCache(int id)
  {
    String path = "/eff/g" + id + ".png";
    MathUtil2 img = MathUtil2.loadImage(path);
    if ((img == null) || (img.data == null))
    {
      // fall back to an empty image and request this effect id
      img = new MathUtil2();
      Connection conn = MessageSender.getConnection();
      // Command 110 is ServerConnection's IMAGE, and its handler passes the reply to put() with
      // this id.
      conn.send((byte)110, (short)id);
    }
    this.image = img;
    this.lastUsed = GameClient2.lastFrameTime;
  }

  public SpriteCache() {}

  public static MathUtil2 get(int id)
  {
    SpriteCache frame = (SpriteCache)cache.get(String.valueOf(id));
    if (frame == null)
    {
      frame = new SpriteCache(id);
      cache.put(String.valueOf(id), frame);
    }
    else
    {
      frame.lastUsed = GameClient2.lastFrameTime;
    }
    return frame.image;
  }

  // drops entries not used for more than 60 seconds
  public static void purgeExpired()
  {
    Enumeration keys = cache.map.keys();
    while (keys.hasMoreElements())
    {
      String key = (String)keys.nextElement();
      SpriteCache frame = (SpriteCache)cache.get(key);
      // The gap is divided by 1000 into whole seconds, truncated. A gap of 61000 gives 61, which
      // is over 60, so the entry is removed; a gap of 60999 gives 60, so the entry stays.
      long elapsed = (GameClient2.lastFrameTime - frame.lastUsed) / 1000L;
      if (elapsed > 60L)
        cache.remove((Object)key);
    }
  }

  public static void clearCache()
  {
    cache.map.clear();
  }

  /** Fills in an image that the server sent for an effect this cache asked for. */
  public static void put(int id, byte[] png)
  {
    SpriteCache frame = (SpriteCache)cache.get(String.valueOf(id));
    MathUtil2 got = MathUtil2.fromBytes(png);
    // Only an entry already made by get() is filled; an unknown id or bytes that fail to decode
    // change nothing.
    if (frame != null && got != null)
    {
      frame.image.image = got.image;
      frame.image.data = png;
    }
  }

  public static void _clears()
  {
    cache = null;
  }

  public static void clears()
  {
    cache = null;
  }
}

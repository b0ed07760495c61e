/*
 * Caches effect image slots in a store keyed by the decimal text of the effect id. getEffectImage
 * and preloadImage create a missing entry, try to load /imgDataEff/<id>.png, and queue an
 * EffectQueue request if that yields nothing once GameUtil.currentTimeMillis() passes 30 seconds.
 * evictStale drops entries whose time is more than 60 whole seconds behind GameMain.nowMillis.
 */
package app.chat5;

import java.util.Enumeration;

public final class ImageCache
{
    public static int cacheSize;

    // --- Записи кэша по строковому ключу id ---
    public static ChatMessageStore entries;

    // --- Регистрация класса и установка начальных значений ---
    static {
        Static.regClass(38);
        cinitclone();
    }

    public static void _cinitclone()
    {
        cacheSize = 0;
        new CommandList();
        entries = new ChatMessageStore();
    }

    public static void cinitclone()
    {
        NHQuyet.regClass(86);
        _cinitclone();
    }

    // --- Возвращает запись эффекта; новую пробует загрузить из /imgDataEff/<id>.png, иначе запрашивает ---
    public static BindingSlot getEffectImage(short eff, int handle)
    {
        // Id 12 uses the key "12" and id -5 uses "-5"; negative ids never load from resources.
        BindingSlot entry = (BindingSlot)entries.get((new StringBuffer()).append(eff).toString());
        short effId = eff;
        if(entry == null)
        {
            entry = new BindingSlot();
            entries.put((new StringBuffer()).append(eff).toString(), entry);
            if(entry.binding == null && eff >= 0)
                try
                {
                    // A thrown exception is swallowed, leaving binding null so the next check can
                    // queue a request.
                    entry.binding = MathUtil2.loadResource((new StringBuffer()).append("/imgDataEff/").append(effId).append(".png").toString());
                }
                catch(Exception exception) { }
            if(entry.binding == null && GameUtil.currentTimeMillis() / 1000L > 30L)
                EffectQueue.getQueue().add((byte)handle, (short)effId);
        } else
        {
            // Only hits refresh time here; a new entry's time is not set in this method, unlike in
            // preloadImage.
            entry.time = GameMain.nowMillis;
        }
        return entry;
    }

    // --- Создаёт запись заранее, если её ещё нет ---
    public static void preloadImage(short imgId, int slotId)
    {
        BindingSlot holder = (BindingSlot)ImageCache.entries.get((new StringBuffer()).append(imgId).toString());
        // An existing entry is left untouched, and its time is not refreshed.
        if(holder == null)
        {
            holder = new BindingSlot();
            ImageCache.entries.put((new StringBuffer()).append(imgId).toString(), holder);
            short frame = imgId;
            if(holder.binding == null && imgId >= 0)
                try
                {
                    holder.binding = MathUtil2.loadResource((new StringBuffer()).append("/imgDataEff/").append(frame).append(".png").toString());
                }
                catch(Exception exception) { }
            if(holder.binding == null && GameUtil.currentTimeMillis() / 1000L > 30L)
                EffectQueue.getQueue().add((byte)slotId, (short)frame);
            // Stamping the time keeps the preloaded entry out of evictStale for at least 60
            // seconds.
            holder.time = GameMain.nowMillis;
        }
    }

    // --- Удаляет записи, не обновлявшиеся дольше 60 секунд ---
    public static void evictStale()
    {
        ChatMessageStore t = ImageCache.entries;
        String key;
        for(Enumeration itr = t.table.keys(); itr.hasMoreElements(); )
        {
            key = (String)itr.nextElement();
            BindingSlot e = (BindingSlot)ImageCache.entries.get(key);
            // Integer division: an age of 60999 ms gives 60 and is kept, while 61000 ms gives 61
            // and is removed.
            if((GameMain.nowMillis - e.time) / 1000L > 60L)
                ImageCache.entries.remove(key);
        }
    }

    // --- Сброс статических полей ---
    public static void _clears()
    {
        cacheSize = 0;
        // Afterwards any get or put on entries throws NullPointerException until _cinitclone runs
        // again.
        entries = null;
    }

    public static void clears()
    {
        cacheSize = 0;
        entries = null;
    }
}

/*
 * Keeps two shared sprite lists: defaultInstance, filled by addActive, and spareInstance, filled
 * by addPooled. Both are created by initInstances, which the static initializer reaches through
 * initStatics. On either list, updateAll moves each sprite and drops the ones flagged removed,
 * drawAll paints the rest, and killAll empties it.
 */
package app.chat3;

public final class EntityList extends ItemList {

    public static EntityList defaultInstance;
    public static EntityList spareInstance;

    static {
        Static.regClass(83);
        initStatics();
    }

    public static void initStatics() {
        Static.regClass(32);
        initInstances();
    }

    public static void initInstances() {
        defaultInstance = new EntityList();
        spareInstance = new EntityList();
    }

    public final void updateAll() {
        // The loop runs from the end, so removeAt(i) only shifts entries already visited; a
        // forward loop would skip the entry after each removal.
        for (int i = size() - 1; i >= 0; --i) {
            Sprite2 s;
            if ((s = (Sprite2) get(i)) != null) {
                s.move();
                if (s.removed) {
                    removeAt(i);
                }
            }
        }
    }

    public final void drawAll(Canvas g) {
        for (int i = 0; i < size(); ++i) {
            Sprite2 s;
            // Null slots are skipped, and so are removed sprites that updateAll has not yet taken
            // out.
            if ((s = (Sprite2) get(i)) != null && !s.removed) {
                s.draw(g);
            }
        }
    }

    public final void killAll() {
        for (int i = size() - 1; i >= 0; --i) {
            Sprite2 s;
            if ((s = (Sprite2) get(i)) != null) {
                s.removed = true;
                removeAt(i);
            }
        }
    }

    public static void addPooled(Sprite2 o) {
        spareInstance.add((Object) o);
    }

    public static void addActive(Sprite2 o) {
        defaultInstance.add((Object) o);
    }

    public static void clearStatics() {
        defaultInstance = null;
        spareInstance = null;
    }

    public static void clearInstances() {
        defaultInstance = null;
        spareInstance = null;
    }
   // members the callers use
}

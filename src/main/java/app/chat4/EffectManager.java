/*
 * Keeps a list of Mob objects that are ticked, drawn and cleared as a group, plus two shared
 * static lists created when the class loads. updateAll ticks each entry and drops those whose
 * removed flag is set, drawAll renders the rest, and killAll flags and drops every entry. The
 * static helpers only append to one of the shared lists, and clears or _clears set both to null.
 */
package app.chat4;

public final class EffectManager extends ItemList {

    static {
        Static.regClass(83);
        cinitclone();
    }

    public static void _cinitclone() {
        instancePool = new EffectManager();
        unusedPool = new EffectManager();
    }
    public static void cinitclone() {
        NHQuyet.regClass(32);
        _cinitclone();
    }

    /**
     * Tick all entities and remove expired ones.
     */
    public final void updateAll() {
        // Walks backwards so removeAt(i) only shifts entries already visited; with three entries,
        // removing index 2 leaves indices 0 and 1 where the loop still expects them. Null entries
        // are skipped and stay in the list.
        for (int i = this.size() - 1; i >= 0; i--) {
            Mob effect;
            if ((effect = (Mob) this.get(i)) != null) {
                effect.tick();
                if (effect.removed) {
                    this.removeAt(i);
                }
            }
        }
    }

    /**
     * Render all active entities.
     */
    public final void drawAll(Graphics g) {
        for (int i = 0; i < this.size(); i++) {
            Mob effect;
            if ((effect = (Mob) this.get(i)) != null && !effect.removed) {
                effect.render(g);
            }
        }
    }

    /**
     * Remove all entities (reverse iteration).
     */
    public final void killAll() {
        for (int i = this.size() - 1; i >= 0; i--) {
            Mob effect;
            if ((effect = (Mob) this.get(i)) != null) {
                // Setting the flag before removal means any other holder of this Mob sees it as
                // removed.
                effect.removed = true;
                this.removeAt(i);
            }
        }
    }

    /**
     * Adds an entity to the unused pool.
     */
    public static void addToPool(Mob effect) {
        unusedPool.add((Object) effect);
    }

    /**
     * Adds an entity to the instance pool.
     */
    public static void removeFromPool(Mob effect) {
        instancePool.add((Object) effect);
    }
    public static EffectManager instancePool;

    public static EffectManager unusedPool;
    public static void _clears() {
        instancePool = null;
        unusedPool = null;
    }
    public static void clears() {
        instancePool = null;
        unusedPool = null;
    }

    public static ItemList effects;
}

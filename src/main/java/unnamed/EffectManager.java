/*
 * Holds two shared entity lists that the static initializer creates and clears sets to null.
 * updateAll moves each entry and removes it once its visible flag is set, renderAll draws only
 * entries whose flag is still clear, and killAll flags and removes every non-null entry. addEffect
 * and removeEffect reach the lists through the static fields, so they need cinitclone to have run
 * since the last clears.
 */
package unnamed;

public final class EffectManager extends CommandList {

    public static EffectManager defaultInstance;

    public static EffectManager pendingInstance;

    static {
        Static.regClass(83);
        EffectManager.cinitclone();
    }

    public static void _cinitclone() {
        EffectManager.defaultInstance = new EffectManager();
        EffectManager.pendingInstance = new EffectManager();
    }

    public static void cinitclone() {
        NHQuyet.regClass(32);
        EffectManager._cinitclone();
    }

    public final void updateAll() {
        // Walks backward so that removeAt(i) cannot shift an unvisited entry into the current
        // index. visible marks an effect as finished.
        for (int i = this.size() - 1; i >= 0; --i) {
            Entity effect = (Entity) this.get(i);
            if (effect != null) {
                // move runs before the flag check, so an effect that finishes during this pass is
                // removed at once and is never drawn again.
                effect.move();
                if (effect.visible) {
                    this.removeAt(i);
                }
            }
        }
    }

    public final void renderAll(Canvas canvas) {
        for (int i = 0; i < this.size(); ++i) {
            Entity effect = (Entity) this.get(i);
            // Null entries are skipped here, and updateAll and killAll also leave them in the
            // list.
            if (effect != null && !effect.visible) {
                effect.draw(canvas);
            }
        }
    }

    public final void killAll() {
        for (int i = this.size() - 1; i >= 0; --i) {
            Entity effect = (Entity) this.get(i);
            if (effect != null) {
                // The flag is set before removal, so any other holder of the entity sees it as
                // finished.
                effect.visible = true;
                this.removeAt(i);
            }
        }
    }

    public static void addEffect(Entity effect) {
        EffectManager.pendingInstance.add(effect);
    }

    public static void removeEffect(Entity effect) {
        EffectManager.defaultInstance.add(effect);
    }

    public static void _clears() {
        EffectManager.defaultInstance = null;
        EffectManager.pendingInstance = null;
    }

    public static void clears() {
        EffectManager.defaultInstance = null;
        EffectManager.pendingInstance = null;
    }
    public void add(Entity p0) {}
}

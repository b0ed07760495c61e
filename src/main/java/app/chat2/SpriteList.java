/*
 * Keeps two shared sprite lists. Updating advances every entry and drops those that report
 * visible; painting draws only entries that are not yet visible. The static block fills
 * sharedInstance and sharedBuffer, and both clears methods null them, so the lists must be rebuilt
 * before addItem or addItemToBuffer is used again.
 */
package app.chat2;

public final class SpriteList extends ItemList {
    public static SpriteList sharedInstance;

    public static SpriteList sharedBuffer;

    static {
            Static.regClass(83);
            cinitclone();
    }

    public static void _cinitclone() {
        sharedInstance = new SpriteList();
        sharedBuffer = new SpriteList();
    }

    public static void cinitclone() {
        Static.regClass(32);
        _cinitclone();
    }

    public final void updateAll() {
        // Walking from the end lets removeAt shift later entries without any being skipped.
        for (int i = size() - 1; i >= 0; i--) {
            Sprite sprite;
            if ((sprite = (Sprite) get(i)) != null) {
                sprite.advance();
                if (sprite.visible) {
                    removeAt(i);
                }
            }
        }
    }

    public final void paintAll(Graphics graphics) {
        for (int i = 0; i < size(); i++) {
            Sprite sprite;
            if ((sprite = (Sprite) get(i)) != null && !sprite.visible) {
                sprite.render(graphics);
            }
        }
    }

    public final void killAll() {
        for (int i = size() - 1; i >= 0; i--) {
            Sprite sprite;
            if ((sprite = (Sprite) get(i)) != null) {
                // visible is set before removal, so any other holder of the sprite sees it as
                // done, the same way updateAll and paintAll treat it.
                sprite.visible = true;
                removeAt(i);
            }
        }
    }

    /**
     * addItem targets sharedBuffer, while addItemToBuffer targets sharedInstance.
     */
    public static void addItem(Sprite sprite) {
        sharedBuffer.add((Object) sprite);
    }

    public static void addItemToBuffer(Sprite sprite) {
        sharedInstance.add((Object) sprite);
    }

    public static void _clears() {
        sharedInstance = null;
        sharedBuffer = null;
    }

    public static void clears() {
        sharedInstance = null;
        sharedBuffer = null;
    }
}

/*
 * Keeps two static sprite lists, v$HP filled by queueAdd and v$Ico by queueRemove, and updates,
 * draws or clears a list's sprites. A sprite whose chatEnabled flag is set counts as finished: it
 * is removed on update and skipped when drawn. clears nulls both lists, so cinitclone must run
 * again before queueing.
 */
package app.chat5;

public final class SpriteBatch extends CommandList {

	public static SpriteBatch v$Ico;
	public static SpriteBatch v$HP;

	static {
		Static.regClass(83);
		cinitclone();
	}

	public static void _cinitclone() {
		v$Ico = new SpriteBatch();
		v$HP = new SpriteBatch();
	}

	public static void cinitclone() {
		NHQuyet.regClass(32);
		_cinitclone();
	}

	public final void updateAll() {
		// Walking backwards keeps removeAt from shifting sprites that have not been visited yet.
		for (int i = this.size() - 1; i >= 0; i--) {
			Sprite sprite = ((Sprite) this.get(i));
			if (sprite != null) {
				sprite.move();
				if (sprite.chatEnabled) this.removeAt(i);
			}
		}
	}

	public final void drawAll(Canvas graphics) {
		for (int i = 0; i < this.size(); i++) {
			Sprite sprite = ((Sprite) this.get(i));
			if (sprite != null && (!sprite.chatEnabled)) sprite.paint(graphics);
		}
	}

	public final void killAll() {
		for (int i = this.size() - 1; i >= 0; i--) {
			Sprite sprite = ((Sprite) this.get(i));
			if (sprite != null) {
				// The flag is set before removal so any other holder of the sprite also sees it as
				// finished.
				sprite.chatEnabled = true;
				this.removeAt(i);
			}
		}
	}

	public static void queueAdd(Sprite sprite) {
		v$HP.add((Object) sprite);
	}

	public static void queueRemove(Sprite sprite) {
		v$Ico.add((Object) sprite);
	}

	public static void _clears() {
		v$Ico = null;
		v$HP = null;
	}

	public static void clears() {
		v$Ico = null;
		v$HP = null;
	}
}

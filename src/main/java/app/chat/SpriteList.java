package app.chat;

public final class SpriteList extends CommandList {
  public static SpriteList entityList;
  public static SpriteList effectList;

  static {
    Static.regClass(83);
    cinitclone();
  }

  public static void _cinitclone() {
    SpriteList.entityList = new SpriteList();
    SpriteList.effectList = new SpriteList();
  }

  public static void cinitclone() {
    NHQuyet.regClass(32);
    _cinitclone();
  }

  public static void _clears() {
    SpriteList.clears();
  }

  /**
   * After this, addShared and addTemp need _cinitclone to run again first.
   */
  public static void clears() {
    SpriteList.entityList = null;
    SpriteList.effectList = null;
  }

  public static void addShared(Sprite sprite) {
    SpriteList.effectList.add(sprite);
  }

  public static void addTemp(Sprite sprite) {
    SpriteList.entityList.add(sprite);
  }

  /**
   * Each sprite moves once per call, and a sprite whose visible flag is set after moving is
   * dropped from the list.
   */
  public final void updateAll() {
    Sprite sprite;
    int index = this.size() - 1;

    // Walk backwards so removals do not shift the entries still to be visited
    while (index >= 0) {
      sprite = (Sprite)this.get(index);
      if (sprite != null) {
        sprite.move();
        if (sprite.visible) {
          this.removeAt(index);
        }
      }

      --index;
    }

  }

  /**
   * Only sprites whose visible flag is still false get drawn; null slots are skipped.
   */
  public final void drawAll(Canvas g) {
    for (int index = 0; index < this.size(); ++index) {
      Sprite sprite;
      if ((sprite = (Sprite)this.get(index)) != null && !sprite.visible) {
        sprite.draw(g);
      }
    }

  }

  public final void killAll() {
    int index = this.size() - 1;

    while (index >= 0) {
      Sprite sprite;
      if ((sprite = (Sprite)this.get(index)) != null) {
        // Setting visible is the same removal mark that updateAll uses to drop entries.
        sprite.visible = true;
        this.removeAt(index);
      }

      --index;
    }

  }

  /** Plays an effect once at (x, y); it runs with the game's other effects. */
  public final void spawn(int effectId, int x, int y) {
    Game.effects.add(new EffectPlayer(effectId, x, y, (byte[]) null));
  }

  /** Plays an effect at (x, y) over and over until the given time (ms) has passed. */
  public final void spawn(int effectId, int x, int y, int duration, short pauseCount, byte type) {
    Game.effects.add(new EffectPlayer(effectId, x, y, 0, 0, 1, 0, (byte[]) null, Clock.now() + duration, type, 0, 0));
  }
}

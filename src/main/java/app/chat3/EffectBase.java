/*
 * Position, size and id fields for a visual effect. canPlayNow allows play only when
 * GameClient.lowDevice is false, so low-end devices skip effects.
 */
package app.chat3;

public class EffectBase {
   public int animId;
   public int effectId;
   public int effectType;
   public int height;
   public int repeatTarget;
   public int screenX;
   public int screenY;
   public int width;
   public int x;
   public int y;

   public boolean canPlayNow() {
      return !GameClient.lowDevice;
   }

}

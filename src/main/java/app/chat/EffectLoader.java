/*
 * Parses an effect from the given bytes, or from the resource "/eff_" plus the id when none are
 * given, into frames keyed by icon name, groups of offset-and-key parts, and a short array. The
 * constructor runs the whole parse, so a built loader is already filled. A static registry is
 * created when the class initialises, and both clears methods drop it.
 */
package app.chat;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class EffectLoader {
   public EffectGroup[] groups;
   public ObjectRegistry buffer;
   public static ObjectRegistry registry;
   short[] shorts;

   static {
      Static.regClass(32);
      cinitclone();
   }

   public static void _cinitclone() {
      registry = new ObjectRegistry();
   }

   public static void cinitclone() {
      NHQuyet.regClass(26);
      _cinitclone();
   }

   public EffectLoader(int id, byte[] data) {
      this.buffer = new ObjectRegistry();
      this.loadEffect(id, data);
   }

   /**
    * Stream layout: an unsigned byte frame count, five unsigned bytes per frame, a short group
    * count, then per group a byte part count and per part a short dx, short dy and byte key, then
    * a short count followed by that many shorts, and two trailing bytes.
    */
   private void loadEffect(int id, byte[] data) {
      try {
         InputStream source;
         if (data != null) {
            source = new ByteArrayInputStream(data);
         } else {
            source = MathUtil2.readResource("/eff_" + id);
         }
         if (source == null) {
            // No such resource: the effect stays empty.
            return;
         }

         DataInputStream in;
         if (id < 34) {
            in = new DataInputStream(source);
         } else {
            in = new DataInputStream(source);
         }

         int frameCount = in.readUnsignedByte();

         int i;
         // each frame is built from five unsigned bytes
         for(i = 0; i < frameCount; ++i) {
            EffectPart frame = new EffectPart(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            ObjectRegistry target = this.buffer;
            StringBuffer key = new StringBuffer();
            key.append(frame.iconName);
            target.put(key.toString(), frame);
         }

         short groupCount = in.readShort();
         this.groups = new EffectGroup[groupCount];

         for(i = 0; i < groupCount; ++i) {
            // readByte is signed, so a stored count above 127 comes out negative and the array
            // allocation throws, ending the parse in the catch below.
            byte keyCount = in.readByte();
            this.groups[i] = new EffectGroup();
            this.groups[i].parts = new PackedKey[keyCount];

            for(int j = 0; j < keyCount; ++j) {
               this.groups[i].parts[j] = new PackedKey();
               this.groups[i].parts[j].dx = in.readShort();
               this.groups[i].parts[j].dy = in.readShort();
               this.groups[i].parts[j].key = in.readByte();
            }
         }

         short shortCount = in.readShort();
         this.shorts = new short[shortCount];

         for(i = 0; i < shortCount; ++i) {
            this.shorts[i] = in.readShort();
         }

         // The two trailing bytes are read only to consume them; their values are dropped.
         in.readByte();
         in.readByte();
      } catch (Exception e) {
         e.printStackTrace();
         Clock.log("err effauto 2 id=" + id);
      }

   }

   public static void _clears() {
      registry = null;
   }

   public static void clears() {
      registry = null;
   }
}

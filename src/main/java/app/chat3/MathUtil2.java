/*
 * Pairs image bytes with their decoded MIDP Image. load reads a classpath resource fully into
 * bytes through readResource, and the byte constructor decodes them. The size helpers give 0 for a
 * null image.
 */
package app.chat3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image loaded from a resource or from bytes the server sent: the raw bytes and the decoded
 * image.
 */
public class MathUtil2 {
   public byte[] data;
   public Image image;

   public MathUtil2() {
   }

   public MathUtil2(byte[] data) {
      this.data = data;
      try {
         // Any exception, including the NullPointerException from null data, leaves image null
         // while data keeps what was passed.
         this.image = Image.createImage(data, 0, data.length);
      } catch (Exception e) {
         this.image = null;
      }
   }

   // Null when the resource is missing or is not an image.
   public static MathUtil2 load(String path) {
      byte[] bytes = readResource(path);
      if (bytes == null) {
         return null;
      }
      MathUtil2 img = new MathUtil2(bytes);
      // A resource that exists but does not decode also gives null, so callers check one result.
      return img.image == null ? null : img;
   }

   /**
    * The explicit java.io.InputStream import takes precedence over the same-named class in this
    * package.
    */
   public static InputStream openResource(String path) {
      // The path is resolved against this class's package unless it starts with '/'. The result is
      // null when the resource is absent.
      return MathUtil2.class.getResourceAsStream(path);
   }

   public static byte[] readResource(String path) {
      InputStream in = openResource(path);
      if (in == null) {
         return null;
      }
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[1024];
         int n;
         // Appends up to 1024 bytes per read, in order, until read returns -1 at the end of the
         // stream.
         while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
         }
         return out.toByteArray();
      } catch (IOException e) {
         // A read error discards the partial bytes and gives null, the same as a missing resource.
         return null;
      } finally {
         // The stream is closed on every path, and a close error is ignored so it cannot replace
         // the result.
         try {
            in.close();
         } catch (IOException e) {
         }
      }
   }

   public static int getWidth(Image img) {
      return img == null ? 0 : img.getWidth();
   }

   public static int getHeight(Image img) {
      return img == null ? 0 : img.getHeight();
   }
}

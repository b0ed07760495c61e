/*
 * Creates an AudioHandler scene on the first getInstance call and returns that same object
 * afterwards.
 */
package app.chat3;

public class AudioHandler extends Scene {
   public static AudioHandler instance;

   public static AudioHandler getInstance() {
      if (instance == null) {
         instance = new AudioHandler();
      }
      return instance;
   }

}

package app.chat3;

public class AudioHandler extends Scene {
   public static AudioHandler getInstance() { return null; }

}

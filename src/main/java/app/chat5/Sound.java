package app.chat5;

import javax.microedition.media.Manager;

/**
 * Key click sound, played while sound is on (Align.toggled).
 */
public class Sound {
    private static final Sound player = new Sound();

    public static Sound getPlayer() {
        return player;
    }

    public static void playClick() {
        // Returns before the media API is touched while sound is off.
        if (!Align.toggled) return;
        try {
            // Note 72, one octave above middle C (60), sounds for 40 ms at volume 60 of 100.
            Manager.playTone(72, 40, 60);
        } catch (Exception e) {
            // no sound device: stay silent
        }
    }
}

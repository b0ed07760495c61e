/*
 * Overrides the Scene image-loading hook with an empty body, so calling it here does nothing.
 */
package app.chat3;

public class MenuScreen extends Scene {
   public void loadImages() {}

}

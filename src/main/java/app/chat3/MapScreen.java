package app.chat3;

public class MapScreen extends Scene {
   public static MapScreen getInstance() { return null; }

}

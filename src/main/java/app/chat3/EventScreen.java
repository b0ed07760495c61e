package app.chat3;

public class EventScreen extends Scene {
   public static EventScreen getInstance() { return null; }

}

package app.chat3;

public class MessageLog {
   public static void addAlert(String a0) {}

   public static void addMessage(String a0) {}

   public void addText(String a0) {}

   public static void addTitle(String a0) {}

   public static void update() {}

}

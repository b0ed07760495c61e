package app.chat3;

/**
 * A log of lines: the static one holds the client's messages, alerts and titles; instances are
 * the chat and notice logs of the game screen. update() drops lines past the limit.
 */
public class MessageLog {
   public static final int LIMIT = 50;
   public static MessageLog messages = new MessageLog();
   public ItemList lines = new ItemList("MessageLog lines");

   /**
    * Keeps at most LIMIT lines: adding the 51st drops the oldest.
    */
   public void addText(String text) {
      lines.add(text);
      while (lines.size() > LIMIT) {
         lines.removeAt(0);
      }
   }

   public String last() {
      // Null when the log is empty.
      return lines.size() == 0 ? null : (String) lines.get(lines.size() - 1);
   }

   public static void addMessage(String text) {
      messages.addText(text);
   }

   public static void addAlert(String text) {
      messages.addText("! " + text);
   }

   public static void addTitle(String text) {
      messages.addText("# " + text);
   }

   /**
    * Trims only the static log; addText already trims on every add.
    */
   public static void update() {
      while (messages.lines.size() > LIMIT) {
         messages.lines.removeAt(0);
      }
   }
}

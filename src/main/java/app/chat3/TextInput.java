package app.chat3;

public class TextInput {
   public static boolean active;

   public static TextInput getInstance() { return null; }

   public void keyPressed(int a0) {}

   public void paint(Canvas a0) {}

   public void updateKey() {}

   public void updatePointer() {}

}

package app.chat3;

public class Keyframe {
   public int priority;

   public Frame animation(int a0, int a1) { return null; }

   public void draw(Canvas a0, int a1, int a2, int a3, int a4, MathUtil2 a5) {}

   public int frameAt(int a0, int a1, int a2) { return 0; }

}

package app.chat3;

public class EntryRegistry {
   public int amount;
   public int entryType;
   public int extra;
   public int flags;
   public int id;
   public int label;
   public int maxLevel;
   public int pendingCount;
   public int rank;
   public int slot;
   public int x;
   public int y;

   public int configure(int a0, int a1, int a2, int a3, int a4, int a5, short a6, int a7, int a8, int a9) { return 0; }

   public int draw(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

   public static EntryRegistry find(int a0) { return null; }

   public static void remove(int a0) {}

}

/*
 * Holds one character entry: the group, kind, upper-cased name and type code are fixed by the
 * constructor, while combat figures, texts, rank, timestamp and options arrive later through
 * setDetails. The type code alone decides the slot count and, through a shared name table, the
 * type name.
 */
package app.chat;

public final class CharacterInfo {
   public int rank;
   public long timestamp;
   public int atkBonus;
   public int defBonus;
   public short kind;
   public int maxHp;
   public int minHp;
   public String title;
   public String iconName;
   public String hint;
   public int groupId;
   public String code;
   public String name;
   public int cost;
   public byte typeCode = 0;
   public Tagged[] options = null;
   public boolean locked = false;

   /**
    * Each argument is stored as given; atk, def and hp go to atkBonus, defBonus and maxHp, and
    * ability goes to minHp, with the shorts widened to int.
    */
   public final void setDetails(String code, short atk, short cost, short def, short hp, short ability, String title, String icon, String hint, long timestamp, int rank, Tagged[] options) {
      this.code = code;
      this.atkBonus = atk;
      this.cost = cost;
      this.defBonus = def;
      this.maxHp = hp;
      this.minHp = ability;
      this.title = title;
      this.iconName = icon;
      this.hint = hint;
      this.timestamp = timestamp;
      this.rank = rank;
      this.options = options;
   }

   public CharacterInfo(int groupId, short kind, String name, byte typeCode) {
      this.groupId = groupId;
      this.kind = kind;
      // A null name throws NullPointerException here.
      this.name = name.toUpperCase();
      this.typeCode = typeCode;
   }

   /**
    * Returns 13 for type code 127, 7 for 126 and -1 for any other code.
    */
   public final int getSlotCount() {
      if (this.typeCode == (byte)127) {
         return 13;
      } else {
         return this.typeCode == (byte)126 ? 7 : -1;
      }
   }

   public static String getTypeName(byte typeCode) {
      // Codes 121 to 127 index the table from the end, so 127 reads index 0 and 124 reads index 3;
      // any other code gives an empty string.
      return typeCode >= 121 && typeCode <= 127 ? Strings.typeNames[127 - typeCode] : "";
   }
    public static void refreshZone() {}
    public static LineItem commandList;
    public static LineItem commandCount;
    public static void save() {}
}

/*
 * Holds a zone's number, row, column, page count and label; only the label is readable outside the
 * package.
 */
package app.chat;

public final class ZoneEntry {
   int zoneNumber;
   int row;
   int column;
   int pageCount;
   public String label;

   public ZoneEntry(int zoneNumber, int row, int column, int pageCount, String label) {
      this.zoneNumber = zoneNumber;
      this.row = row;
      this.column = column;
      this.pageCount = pageCount;
      this.label = label;
   }
}

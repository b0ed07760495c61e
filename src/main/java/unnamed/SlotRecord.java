/*
 * Holds a label together with four integer positions: a minimum and maximum index, a line number
 * and a column index.
 */
package unnamed;

public final class SlotRecord {

   int minIndex;
   int maxIndex;
   int lineNumber;
   int columnIndex;
   public String label;

   public SlotRecord(int minIndex, int maxIndex, int lineNumber, int columnIndex, String label) {
      this.minIndex = minIndex;
      this.maxIndex = maxIndex;
      this.lineNumber = lineNumber;
      this.columnIndex = columnIndex;
      this.label = label;
   }
}

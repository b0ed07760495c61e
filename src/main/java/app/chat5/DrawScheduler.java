/*
 * Holds at most one pending cell value, plus a second pending cell that is cleared, and a loop run
 * on its own thread passes them to MathUtil about every half second. A value of -1 in the column
 * and row fields marks a slot as empty.
 */
package app.chat5;

/**
 * Every 500 ms, forwards pending cell updates to {@link MathUtil}.
 */
public final class DrawScheduler implements Runnable {
    private int pendingX = -1;
    private int pendingY = -1;
    private int pendingCol = -1;
    private int pendingRow = -1;
    private int pendingValue = -1;

    /**
     * Queues a cell value, unless one is already pending.
     */
    public final void schedule(int col, int row, int value) {
        // The column and row together mark the slot as taken, so calls made before the next flush
        // are dropped, not queued.
        if (this.pendingCol == -1 && this.pendingRow == -1) {
            this.pendingCol = col;
            this.pendingRow = row;
            this.pendingValue = value;
        }
    }

    public final void run() {
        while (true) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                InterruptedException interrupted = e;
                e.printStackTrace();
                // The interrupt is logged and the loop carries on, so run never returns.
                Clock.log("loi Cres 6");
            }

            // The clear is sent before the value in the same pass, and each slot is reset to -1
            // once it is sent.
            if (this.pendingX != -1 && this.pendingY != -1) {
                MathUtil.setCell(0, this.pendingX, this.pendingY);
                this.pendingX = -1;
                this.pendingY = -1;
            }

            if (this.pendingCol != -1 && this.pendingRow != -1) {
                MathUtil.setCellValue(this.pendingCol, this.pendingRow, this.pendingValue);
                this.pendingCol = -1;
                this.pendingRow = -1;
            }
        }
    }
}

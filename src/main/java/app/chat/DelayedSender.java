/*
 * Holds at most one pending request in plain fields and dispatches it from a background loop.
 * schedule records a position and value, and run wakes every half second to send whatever is
 * pending and clear it.
 */
package app.chat;

// Runnable that wakes every 500 ms and dispatches any pending request
public final class DelayedSender implements Runnable {
    /**
     * -1 in any of these fields means nothing is pending.
     */
    private int pendingRow = -1;
    private int pendingCol = -1;
    private int pendingX = -1;
    private int pendingY = -1;
    private int pendingValue = -1;
    
    public final void schedule(int x, int y, int value) {
        // While a request is still waiting, new ones are dropped, so the first request wins until
        // it is sent.
        if (this.pendingX == -1 && this.pendingY == -1) { 
            this.pendingX = x;
            this.pendingY = y;
            this.pendingValue = value;
        }
    }

    public final void run() {
        while (true) {
            try {
                // An interrupted sleep is logged and the loop goes on.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Clock.log("loi Cres 6");
            }
            if (this.pendingRow != -1 && this.pendingCol != -1) {
                MathUtil.sendKey(0, this.pendingRow, this.pendingCol);
                this.pendingRow = -1;
                this.pendingCol = -1;
            }
            if (this.pendingX != -1 && this.pendingY != -1) {
                MathUtil.sendAt(this.pendingX, this.pendingY, this.pendingValue);
                // Resetting the coordinates lets schedule accept the next request.
                this.pendingX = -1;
                this.pendingY = -1;
            }
        }
    }


}

/*
 * Holds at most one pending (x, y, value) request and hands it to MathUtil.dispatch from a loop
 * that wakes every 500 ms; run never returns, so it needs a thread of its own.
 */
package app.chat2;

public final class DeferredBatcher implements Runnable {
    private int readyX = -1;
    private int readyY = -1;
    private int queuedX = -1;
    private int queuedY = -1;
    private int queuedValue = -1;

    public final void enqueue(int x, int y, int value) {
        // The slot counts as free only while both queued coordinates are -1, so a second request
        // that arrives before the loop drains the slot is dropped and the first one wins.
        if (this.queuedX == -1 && this.queuedY == -1) {
            this.queuedX = x;
            this.queuedY = y;
            this.queuedValue = value;
        }
    }

    public final void run() {
        while (true) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.log("loi Cres 6");
            }

            if (this.readyX != -1 && this.readyY != -1) {
                MathUtil.dispatchPending(0, this.readyX, this.readyY);
                this.readyX = -1;
                this.readyY = -1;
            }

            if (this.queuedX != -1 && this.queuedY != -1) {
                MathUtil.dispatch(this.queuedX, this.queuedY, this.queuedValue);
                this.queuedX = -1;
                this.queuedY = -1;
            }
        }
    }
}

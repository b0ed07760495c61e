/*
 * Background loop that every 500 ms forwards a pending range to MathUtil.setRange and a queued
 * request to MathUtil.schedule. After forwarding, it resets those fields to -1, which marks them
 * empty. schedule() fills the queue from other code.
 */
package unnamed;

public final class DeferredUpdater implements Runnable {

    /**
     * A request that arrives while one is still queued is dropped, not merged, so at most one
     * reaches MathUtil.schedule per loop pass.
     */
    public final void schedule(int index, int direction, int visible) {
        if (queuedX != -1 || queuedY != -1) {
            return;
        }
        queuedX = index;
        queuedY = direction;
        queuedValue = visible;
    }

    public final void run() {
        do {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Clock.lastError("loi Cres 6");
            }
            if (pendingX != -1 && pendingY != -1) {
                MathUtil.setRange(0, pendingX, pendingY);
                pendingX = -1;
                pendingY = -1;
            }
            if (queuedX != -1 && queuedY != -1) {
                MathUtil.schedule(queuedX, queuedY, queuedValue);
                queuedX = -1;
                queuedY = -1;
            }
        } while (true);
    }

    private int pendingX;
    private int pendingY;
    private int queuedX;
    private int queuedY;
    private int queuedValue;

{
    pendingX = -1;
    pendingY = -1;
    queuedX = -1;
    queuedY = -1;
    queuedValue = -1;
}
}

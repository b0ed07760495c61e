/*
 * Background poller that buffers pointer input and forwards a pending press and a pending drag to
 * ChatRandom every half second; -1 marks an empty slot, so a slot is pending only while both its
 * coordinates differ from -1.
 */
package app.chat4;

public final class InputQueue implements Runnable {
    private int pressX;
    private int pressY;
    private int dragX;
    private int dragY;
    private int dragStep;

    /**
     * Keeps only the first drag since the last flush; later calls are dropped until run clears
     * dragX and dragY.
     */
    public final void queueDrag(int x, int y, int step) {
        if (dragX == -1 && dragY == -1) {
            dragX = x;
            dragY = y;
            dragStep = step;
        }
    }

    public InputQueue() {
        pressX = -1;
        pressY = -1;
        dragX = -1;
        dragY = -1;
        dragStep = -1;
    }

    // hands queued input on every 500 ms
    public final void run() {
        while (true) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
                // An interrupt is only logged, and the loop keeps running.
                interruptedexception.printStackTrace();
                Clock.log("loi Cres 6");
            }
            if (pressX != -1 && pressY != -1) {
                ChatRandom.handlePress(0, pressX, pressY);
                pressX = -1;
                pressY = -1;
            }
            if (dragX != -1 && dragY != -1) {
                ChatRandom.handleDrag(dragX, dragY, dragStep);
                dragX = -1;
                dragY = -1;
            }
        }
    }

}

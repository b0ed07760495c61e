package unnamed;

/**
 * Connects to the listed server in the background when the client starts, and counts the
 * seconds since it began.
 */
public class LoginTask extends Thread {
    /**
     * Taken when the task is built, not when the thread starts.
     */
    private long begun = System.currentTimeMillis();

    public LoginTask() {
    }

    public void run() {
        GameApplet.connectToServer();
    }

    /** Seconds since the task was made. */
    public int elapsed() {
        return (int) ((System.currentTimeMillis() - begun) / 1000L);
    }
}

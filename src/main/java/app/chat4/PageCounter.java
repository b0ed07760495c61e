package app.chat4;

/** How often a screen has been opened. */
public class PageCounter {
    public int count;
    public int visitCount;

    /**
     * Reads count only; visitCount is never returned here.
     */
    public int getCount() {
        return this.count;
    }
}

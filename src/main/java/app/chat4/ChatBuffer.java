package app.chat4;

/** Scroll offset of a text box; a picture with its size when used for a button frame. */
public class ChatBuffer {
    public int x;
    public int y;
    public int offset;
    public int maxOffset;
    public MathUtil2 image;
    public int width;
    public int height;

    public ChatBuffer() {
    }

    public ChatBuffer(MathUtil2 image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    /** Sets the scroll start and how far the box can scroll. */
    public void setBounds(int start, int max, int a, int b) {
        this.offset = start;
        // A negative range (content shorter than the box) is stored as 0, so flush() never needs
        // to clamp the offset below 0 after an upper clamp.
        this.maxOffset = max < 0 ? 0 : max;
    }

    public void draw(int start, int max, int a, int b) {
        setBounds(start, max, a, b);
    }

    /**
     * Pulls the offset back into 0..maxOffset. The upper clamp comes first, so if maxOffset was
     * set negative directly, the offset still ends at 0.
     */
    public void flush() {
        if (this.offset > this.maxOffset) {
            this.offset = this.maxOffset;
        }
        if (this.offset < 0) {
            this.offset = 0;
        }
    }

    public void clear() {
        this.offset = 0;
    }
}

package unnamed;

public final class TextPager {
    private TextRenderer renderer;
    private boolean started = false;
    /**
     * Number of characters of the current line at lineIndex that are shown; revealNextChar keeps
     * it below that line's length, so the substring calls in draw stay in bounds.
     */
    private int charIndex;
    /**
     * Lines before this index are drawn whole; it equals lines.length once everything is revealed.
     */
    public int lineIndex;
    public String[] lines;
    private int maxWidth;
    private int textWidth;
    private int startX;
    private int startY;

    /**
     * Must run before the other methods, since they read lines and renderer; it resets the reveal
     * to the first line with nothing shown.
     */
    public final void wrapText(String text, int align, int x, int y, int width, TextRenderer r) {
        this.renderer = r;
        this.maxWidth = x;
        this.startY = y;
        this.textWidth = width;

        // Keep the text inside the applet with a 10 pixel margin
        if (this.textWidth > GameApplet.width - 10) {
            this.textWidth = GameApplet.width - 10;
        }

        this.lines = r.wrapLines(text, this.textWidth);

        this.startX = maxWidth;

        started = true;
        charIndex = 0;
        lineIndex = 0;
    }

    /**
     * When text is still being revealed, it jumps to showing every line and returns false; when
     * all is already shown, it rewinds to nothing shown and returns true.
     */
    public final boolean advanceLine() {
        if (lineIndex < lines.length) {
            lineIndex = lines.length;
            charIndex = 0;
            return false;
        } else {
            lineIndex = 0;
            charIndex = 0;
            return true;
        }
    }

    public final void revealNextChar() {
        if (!started || lineIndex >= lines.length) return;

        // Reveals two characters per step, moving on to the next line once the current one is shown
        charIndex += 2;
        // Example: for "abcde", charIndex goes 0, 2, 4, then 6, which passes 5, so the whole line
        // is drawn and the next one starts.
        if (charIndex >= lines[lineIndex].length()) {
            charIndex = 0;
            lineIndex++;
        }
    }

    public final void draw(Canvas graphics) {
        int xOffset = 0;
        int yOffset = startY;
        // Each line sits GameApplet.retryDelay pixels below the previous one.
        for (int i = 0; i < lineIndex; i++) {
            renderer.drawString(graphics, lines[i], startX, yOffset + i * GameApplet.retryDelay, 0, false);
        }
        if (lineIndex < lines.length) {
            renderer.drawString(graphics, lines[lineIndex].substring(0, charIndex), startX, yOffset + lineIndex * GameApplet.retryDelay, 0, false);
        }
    }

    public final void drawAligned(Canvas graphics, int align) {
        int xOffset = 0;
        int yOffset = startY;
        // With align 2, lines are anchored at the middle of the wrapped width, startX + textWidth
        // / 2; any other value draws as draw does.
        if (align == 2) {
            for (int i = 0; i < lineIndex; i++) {
                renderer.drawString(graphics, lines[i], startX + textWidth / 2, yOffset + i * GameApplet.retryDelay, 2, false);
            }
            if (lineIndex < lines.length) {
                renderer.drawString(graphics, lines[lineIndex].substring(0, charIndex), startX + textWidth / 2, yOffset + lineIndex * GameApplet.retryDelay, 2, false);
            }
        } else {
            for (int i = 0; i < lineIndex; i++) {
                renderer.drawString(graphics, lines[i], startX, yOffset + i * GameApplet.retryDelay, 0, false);
            }
            if (lineIndex < lines.length) {
                renderer.drawString(graphics, lines[lineIndex].substring(0, charIndex), startX, yOffset + lineIndex * GameApplet.retryDelay, 0, false);
            }
        }
    }
}

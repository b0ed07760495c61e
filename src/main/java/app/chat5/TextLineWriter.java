package app.chat5;

/**
 * Reveals word-wrapped text gradually: lines before lineIndex are drawn whole, and the line at
 * lineIndex is drawn up to charIndex characters.
 */
public final class TextLineWriter {
    private boolean prepared = false;
    public String[] lines;
    private int boundsX;
    private int startY;
    private int charIndex;
    public int lineIndex;
    private int maxWidth;
    private int drawX;
    private TextRenderer renderer;

    public final void setText(String text, int x, int boundsX, int startY, int maxWidth, TextRenderer renderer) {
        this.renderer = renderer;
        this.boundsX = boundsX;
        this.startY = startY;
        this.maxWidth = maxWidth;
        // The wrap width is capped at screen width minus 10, so a wider request wraps as if it
        // were that cap.
        if (this.maxWidth > GameMain.screenWidth - 10) {
            this.maxWidth = GameMain.screenWidth - 10;
        }
        this.lines = this.renderer.wrap(text, this.maxWidth);
        this.drawX = this.boundsX;
        this.prepared = true;
        this.charIndex = 0;
        this.lineIndex = 0;
    }

    /**
     * Not a pure query. If the reveal is still running, it jumps straight to showing every line
     * and returns false. Once everything is shown, it rewinds to the start, with nothing visible,
     * and returns true.
     */
    public final boolean isFinished() {
        if (this.lineIndex < this.lines.length) {
            this.lineIndex = this.lines.length;
            this.charIndex = 0;
            return false;
        }
        this.lineIndex = 0;
        this.charIndex = 0;
        return true;
    }

    public final void advance() {
        // The prepared flag stops this from touching lines before setText has been called.
        if (this.prepared && this.lineIndex < this.lines.length) {
            // Two characters are revealed per call. For example, a 5-character line shows 2, then
            // 4 characters. The next call gives 6, which is at least 5, so that line becomes
            // complete and the next line starts at 0.
            this.charIndex += 2;
            if (this.charIndex >= this.lines[this.lineIndex].length()) {
                this.charIndex = 0;
                this.lineIndex++;
            }
        }
    }

    public final void draw(Canvas canvas) {
        int x = 0;
        int y = this.startY;
        // Each completed line sits one lineHeight below the one before it, starting at startY.
        for (int i = 0; i < this.lineIndex; i++) {
            this.renderer.drawText(canvas, this.lines[i], this.drawX, y + (i * GameMain.lineHeight), 0, false);
        }
        if (this.lineIndex < this.lines.length) {
            this.renderer.drawText(canvas, this.lines[this.lineIndex].substring(0, this.charIndex), this.drawX, y + (this.lineIndex * GameMain.lineHeight), 0, false);
        }
    }

    public final void drawAligned(Canvas canvas, int align) {
        int x = 0;
        int y = this.startY;
        // Only align 2 centres text around the middle of maxWidth. Any other value draws
        // left-aligned, exactly as draw does.
        if (align == 2) {
            for (int i = 0; i < this.lineIndex; i++) {
                this.renderer.drawText(canvas, this.lines[i], this.drawX + (this.maxWidth / 2), y + (i * GameMain.lineHeight), 2, false);
            }
            if (this.lineIndex < this.lines.length) {
                this.renderer.drawText(canvas, this.lines[this.lineIndex].substring(0, this.charIndex), this.drawX + (this.maxWidth / 2), y + (this.lineIndex * GameMain.lineHeight), 2, false);
                return;
            }
            return;
        }
        for (int i2 = 0; i2 < this.lineIndex; i2++) {
            this.renderer.drawText(canvas, this.lines[i2], this.drawX, y + (i2 * GameMain.lineHeight), 0, false);
        }
        if (this.lineIndex < this.lines.length) {
            this.renderer.drawText(canvas, this.lines[this.lineIndex].substring(0, this.charIndex), this.drawX, y + (this.lineIndex * GameMain.lineHeight), 0, false);
        }
    }
}

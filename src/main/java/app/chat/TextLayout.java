/*
 * Wraps a string into lines and reveals them like a typewriter. layoutText must run first: it sets
 * the origin, wrap width and drawer, and resets the reveal. Each advance call then uncovers two
 * more characters. draw and drawAligned paint every finished line in full, plus the revealed
 * prefix of the current line. isComplete either jumps to the full text or, once all of it is
 * shown, rewinds to the start.
 */
package app.chat;

public final class TextLayout {
    private boolean prepared = false;
    public String[] lines;
    private int top;
    private int currentX;
    private int left;
    public int lineIndex;
    private int charIndex;
    private int maxLength;
    private TextDrawer font;

    public final void layoutText(String text, int ignored,
                                       int startX, int startY, int maxWidth, TextDrawer plane) {
        font = plane;
        left = startX;
        top = startY;
        maxLength = maxWidth;
        // The wrap width is capped at Game.screenWidth minus 10, so a requested 300 on a screen
        // 240 wide becomes 230.
        if (maxLength > Game.screenWidth - 10) {
            maxLength = Game.screenWidth - 10;
        }
        lines = plane.wrapText(text, maxLength);
        currentX = left;
        // prepared only gates advance; draw and isComplete read lines and font directly, so they
        // need layoutText to have run.
        prepared = true;
        charIndex = 0;
        lineIndex = 0;
    }

    // Reveals all remaining lines at once; if already fully shown, rewinds and returns true.
    public final boolean isComplete() {
        if (lineIndex < lines.length) {
            lineIndex = lines.length;
            charIndex = 0;
            return false;
        }
        lineIndex = 0;
        charIndex = 0;
        return true;
    }

    public final void advance() {
        if (prepared && lineIndex < lines.length) {
            // With a five-character line, charIndex goes 2, then 4, then 6; the third call passes
            // the length, so the line counts as finished and the next one starts at zero.
            charIndex += 2;
            if (charIndex >= lines[lineIndex].length()) {
                charIndex = 0;
                lineIndex++;
            }
        }
    }

    public final void draw(Canvas g) {
        int i = 0;
        int y = top;
        for (i = 0; i < lineIndex; i++) {
            font.drawString(g, lines[i], currentX, y + i
                    * Game.lineHeight, 0, false);
        }
        if (lineIndex < lines.length) {
            font.drawString(g, lines[lineIndex]
                    .substring(0, charIndex), currentX, y + lineIndex
                    * Game.lineHeight, 0, false);
        }
    }

    public final void drawAligned(Canvas g, int alignment) {
        int i = 0;
        int y = top;
        // Alignment 2 centres each line on the midpoint of the wrap width, passing 2 as the
        // drawString anchor; any other value draws left-aligned, as draw does.
        if (alignment == 2) {
            for (i = 0; i < lineIndex; i++) {
                font.drawString(g, lines[i],
                        currentX + maxLength / 2, y + i * Game.lineHeight,
                        2, false);
            }
            if (lineIndex < lines.length) {
                font.drawString(g, lines[lineIndex]
                        .substring(0, charIndex), currentX + maxLength / 2, y
                        + lineIndex * Game.lineHeight, 2,
                        false);
            }
        } else {
            for (i = 0; i < lineIndex; i++) {
                font.drawString(g, lines[i], currentX, y + i
                        * Game.lineHeight, 0, false);
            }
            if (lineIndex < lines.length) {
                font.drawString(g, lines[lineIndex]
                        .substring(0, charIndex), currentX, y + lineIndex
                        * Game.lineHeight, 0, false);
            }
        }
    }

    /** The text over a menu entry, drawn at its animation state. */
    public void drawOver(Canvas g, int state) {
        draw(g);
    }

    public void tick() {
    }
}

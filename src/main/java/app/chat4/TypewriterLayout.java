package app.chat4;

public final class TypewriterLayout {
    public String[] lines;
    public int lineIndex;          // which line we're currently on/last
    private int revealCount;       // how many chars of current line are visible
    private int startX, startY, drawX, maxWidth;
    private boolean started = false;
    private TextRenderer renderer;

    public final void start(String text, int framePad, int x, int y, int maxW, TextRenderer r) {
        renderer = r;
        startX = x; startY = y; maxWidth = maxW;
        // Clamps the wrap width to the screen width minus 10.
        if (maxWidth > GameSession.screenWidth - 10) maxWidth = GameSession.screenWidth - 10;
        lines = r.wrap(text, maxWidth);
        drawX = startX;
        started = true;
        revealCount = 0;
        lineIndex = 0;
    }

    /** Returns false if it only revealed the remaining lines, true if all lines were already shown. */
    public final boolean advancePage() {
        // lineIndex equal to lines.length means every line is fully shown.
        if (lineIndex < lines.length) {
            // Not fully revealed yet: show all lines at once
            lineIndex = lines.length;
            revealCount = 0;
            return false;
        }
        // Already showing all: reset the reveal state
        lineIndex = 0;
        revealCount = 0;
        return true;
    }

    /** Call each frame to advance text reveal. */
    public final void revealNextChars() {
        if (!started) return;
        if (lineIndex < lines.length) {
            revealCount += 2;
            // Two characters appear per frame; once the count reaches the line's length the whole
            // line is counted as shown. A 5-char line shows 2, then 4, then all 5; an empty line
            // advances after one frame.
            if (revealCount >= lines[lineIndex].length()) {
                revealCount = 0;
                lineIndex++;
            }
        }
    }

    /** Draw left-aligned. */
    public final void draw(Graphics c) {
        int ly = startY, lh = GameSession.lineHeight;
        for (int j = 0; j < lineIndex; j++)
            renderer.drawText(c, lines[j], drawX, ly + j * lh, 0, false);
        if (lineIndex < lines.length)
            renderer.drawText(c, lines[lineIndex].substring(0, revealCount), drawX, ly + lineIndex * lh, 0, false);
    }

    /** Draw with alignment: 2 = centred within maxWidth, anything else left-aligned. */
    public final void drawAligned(Graphics c, int align) {
        int ly = startY, lh = GameSession.lineHeight;
        if (align == 2) { // centred
            for (int j = 0; j < lineIndex; j++)
                renderer.drawText(c, lines[j], drawX + maxWidth / 2, ly + j * lh, 2, false);
            if (lineIndex < lines.length)
                renderer.drawText(c, lines[lineIndex].substring(0, revealCount), drawX + maxWidth / 2, ly + lineIndex * lh, 2, false);
        } else {
            for (int j = 0; j < lineIndex; j++)
                renderer.drawText(c, lines[j], drawX, ly + j * lh, 0, false);
            if (lineIndex < lines.length)
                renderer.drawText(c, lines[lineIndex].substring(0, revealCount), drawX, ly + lineIndex * lh, 0, false);
        }
    }
}

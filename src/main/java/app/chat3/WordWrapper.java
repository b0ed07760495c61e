/*
 * Reveals word-wrapped text two characters per step and draws the revealed part. init wraps the
 * text through the TextMeasure, caps the width at screen width minus 10 and rewinds; advance moves
 * the reveal forward; draw and drawAligned paint the finished lines plus the partial current line,
 * each one Game.tickRate lower. isFinished either jumps to full reveal or rewinds. init must run
 * before any draw, since lines and renderer are set only there.
 */
package app.chat3;

/**
 * Gradually-scrolling word-wrapped text box.
 */
public final class WordWrapper {

    /**
     * Lets advance do nothing when called before init.
     */
    private boolean prepared = false;

    /** Wrapped lines array. */
    public String[] lines;

    private int startX;
    private int startY;
    /**
     * Characters shown of line lineIndex; every earlier line is shown whole, and lineIndex equal
     * to lines.length means all text is shown.
     */
    private int charIndex;
    public int lineIndex;
    private int charLimit;
    private int baseX;
    private TextMeasure renderer;

    public final void init(final String text, final int unused, final int x, final int y, final int limit, final TextMeasure renderer) {
        this.renderer = renderer;
        startX = x;
        startY = y;
        charLimit = limit;
        // With a screen width of 500, a limit of 600 becomes 490.
        if (charLimit > Game.screenWidth - 10) {
            charLimit = Game.screenWidth - 10;
        }
        lines = renderer.wrap(text, charLimit);
        baseX = startX;
        prepared = true;
        charIndex = 0;
        lineIndex = 0;
    }

    /**
     * If text is still being revealed, shows all of it and returns false;
     * otherwise resets the reveal position and returns true.
     */
    public final boolean isFinished() {
        if (lineIndex < lines.length) {
            // Lines before lineIndex are drawn whole and the partial line is skipped, so this
            // shows everything.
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
            charIndex += 2;
            // A step of 2 can pass the line length: on a 3-character line, charIndex goes 2 then
            // 4, which moves to the next line.
            if (charIndex >= lines[lineIndex].length()) {
                charIndex = 0;
                lineIndex++;
            }
        }
    }

    public final void draw(final Canvas canvas) {
        final int unused = 0;
        int y = startY;
        for (int i = 0; i < lineIndex; i++) {
            renderer.drawText(canvas, lines[i], baseX,
                    y + (i * Game.tickRate), 0, false);
        }
        // substring stays in range because advance resets charIndex once it reaches the length.
        if (lineIndex < lines.length) {
            renderer.drawText(canvas, lines[lineIndex].substring(0, charIndex), baseX,
                    y + (lineIndex * Game.tickRate), 0, false);
        }
    }

    public final void drawAligned(final Canvas canvas, final int align) {
        final int unused = 0;
        int y = startY;

        // Mode 2 draws at the middle of the wrap width, charLimit / 2 past baseX; any other align
        // value draws as draw does.
        if (align == 2) {
            for (int i = 0; i < lineIndex; i++) {
                renderer.drawText(canvas, lines[i], baseX + (charLimit / 2),
                        y + (i * Game.tickRate), 2, false);
            }
            if (lineIndex < lines.length) {
                renderer.drawText(canvas, lines[lineIndex].substring(0, charIndex), baseX + (charLimit / 2),
                        y + (lineIndex * Game.tickRate), 2, false);
            }
            return;
        }

        for (int i = 0; i < lineIndex; i++) {
            renderer.drawText(canvas, lines[i], baseX,
                    y + (i * Game.tickRate), 0, false);
        }
        if (lineIndex < lines.length) {
            renderer.drawText(canvas, lines[lineIndex].substring(0, charIndex), baseX,
                    y + (lineIndex * Game.tickRate), 0, false);
        }
    }
}

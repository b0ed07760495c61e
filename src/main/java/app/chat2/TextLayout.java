/*
 * Reveals laid-out text typewriter style. layoutText wraps the text into lines through the drawer
 * and resets the cursor; advance moves that cursor (lineIndex, charOffset) two characters at a
 * time; the draw methods paint every finished line in full plus the visible prefix of the current
 * line, one lineHeight apart. layoutText must run first, since lines and renderer are unset before
 * it.
 */
package app.chat2;

public final class TextLayout {

    public int lineIndex;
    private int charOffset;
    private boolean laidOut = false;
    private TextDrawer renderer;
    public String[] lines;
    private int left;
    private int top;
    private int width;
    private int drawLeft;

    public final void layoutText(String text, int align, int x, int y, int maxW, TextDrawer renderer) {
        this.renderer = renderer;
        this.left = x;
        this.top = y;
        this.width = maxW;
        // Caps the wrap width at ten pixels under the screen width, so maxW 300 on a 240 screen
        // wraps at 230.
        if(maxW > GameClient2.screenWidth - 10) this.width = GameClient2.screenWidth - 10;
        this.lines = renderer.layoutText(text, width);
        this.drawLeft = left;
        this.laidOut = true;
        this.charOffset = 0;
        this.lineIndex = 0;
    }

    // Reveals the whole text at once if it is still being revealed; otherwise rewinds it and returns true.
    public final boolean isFinished() {
        if (lineIndex >= lines.length) {
            lineIndex = 0;
            charOffset = 0;
            return true;
        }
        lineIndex = lines.length;
        charOffset = 0;
        return false;
    }

    public final void advance() {
        if (!laidOut || lineIndex >= lines.length) {
            return;
        }
        charOffset += 2; // reveal two more characters per call
        // The reset keeps charOffset below the line length, so the substring in draw stays in
        // range; a 5-character line shows 2, then 4 characters, then 6 >= 5 completes it.
        if (charOffset >= lines[lineIndex].length()) {
            charOffset = 0;
            lineIndex++;
        }
    }

    public final void draw(Graphics g) {
        int i = 0;
        int curY = top;
        while (i < lineIndex) {
            renderer.draw(g, lines[i], drawLeft, curY + i * GameClient2.lineHeight, 0, false);
            i++;
        }
        // Once every line is revealed, lineIndex equals lines.length and no partial line is drawn.
        if (lineIndex < lines.length) {
            renderer.draw(g, lines[lineIndex].substring(0, charOffset),
                    drawLeft, curY + lineIndex * GameClient2.lineHeight, 0, false);
        }
    }

    public final void drawAligned(Graphics g, int align) {
        int curY = top;
        // Align 2 anchors each line at the horizontal middle of the box; any other value draws
        // from the left edge.
        if (align == 2) {
            int i = 0;
            while (i < lineIndex) {
                renderer.draw(g, lines[i], drawLeft + width / 2, curY + i
						* GameClient2.lineHeight, 2, false);
                i++;
            }
            if (lineIndex < lines.length) {
                renderer.draw(g, lines[lineIndex].substring(0, charOffset),
						drawLeft + width / 2, curY + lineIndex
						* GameClient2.lineHeight, 2, false);
            }
        } else {
            int i = 0;
            while (i < lineIndex) {
                renderer.draw(g, lines[i], drawLeft, curY + i * GameClient2.lineHeight,
						0, false);
                i++;
            }
            if (lineIndex < lines.length) {
                renderer.draw(g, lines[lineIndex].substring(0, charOffset),
						drawLeft, curY + lineIndex * GameClient2.lineHeight,
						0, false);
            }
        }
    }

    public void paint(Graphics a0, int a1) {
    }
}

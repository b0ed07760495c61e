/*
 * Pairs one MIDP system font with a colour to measure, clip, wrap and draw strings; all measuring
 * goes through getWidth, so the cuts match what drawText draws. Most static fields alias the
 * default instance, so mutating color through one of them changes all of them; four others are
 * separate instances. wrap breaks text at newlines with split before it measures.
 */
package app.chat2;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A text style (a MIDP font and a colour) that measures, wraps and draws strings.
 * The static fields are the styles the screens share.
 */
public class TextDrawer {
    /**
     * GameScreen through smallFontClipper all hold this same object; assigning a new TextDrawer to
     * one of them relinks only that field.
     */
    public static TextDrawer defaultDrawer = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static TextDrawer GameScreen = defaultDrawer;
    public static TextDrawer Screen = defaultDrawer;
    public static TextDrawer TextRenderer = defaultDrawer;
    public static TextDrawer cellSize = defaultDrawer;
    public static TextDrawer display = defaultDrawer;
    public static TextDrawer flags = defaultDrawer;
    public static TextDrawer font = defaultDrawer;
    public static TextDrawer instance = defaultDrawer;
    public static TextDrawer sharedFont = defaultDrawer;
    public static TextDrawer textPainter = defaultDrawer;
    public static TextDrawer textRenderer = defaultDrawer;
    public static TextDrawer smallFont = defaultDrawer;
    public static TextDrawer smallFontClipper = defaultDrawer;
    public static TextDrawer secondaryFont = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xC0C0C0);
    public static TextDrawer highlightPainter = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFE080);
    public static TextDrawer titleFont = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFFFFF);
    public static TextDrawer fieldFont = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x000000);

    public Font mFont;
    public int color;
    public int height;
    public String text;

    public TextDrawer(int size, int style, int color) {
        // size comes before style in this constructor, but Font.getFont takes face, style, size in
        // that order.
        this.mFont = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
        this.height = mFont.getHeight();
    }

    public static TextDrawer normalFont() {
        return defaultDrawer;
    }

    public int getWidth(String s) {
        // Null measures 0, so callers may pass null.
        return s == null ? 0 : mFont.stringWidth(s);
    }

    public int measure(String s) {
        return getWidth(s);
    }

    public int size(String s) {
        return getWidth(s);
    }

    public int stringWidth(String s) {
        return getWidth(s);
    }

    public int textWidth(String s) {
        return getWidth(s);
    }

    /** Draws s at (x, y); align 0 is left, 1 right, 2 centred; shadow draws a dark copy below. */
    public void drawText(Graphics g, String s, int x, int y, int align, boolean shadow) {
        if (s == null) {
            return;
        }
        // align 2 maps to HCENTER, 1 to RIGHT and any other value to LEFT; with TOP ORed in, y is
        // the text's top edge.
        int anchor = align == 2 ? javax.microedition.lcdui.Graphics.HCENTER : align == 1 ? javax.microedition.lcdui.Graphics.RIGHT : javax.microedition.lcdui.Graphics.LEFT;
        javax.microedition.lcdui.Graphics mg = g.flags;
        mg.setFont(mFont);
        // The black copy is drawn first, one pixel right and down, so the coloured pass lands on
        // top of it.
        if (shadow) {
            mg.setColor(0x000000);
            mg.drawString(s, x + 1, y + 1, anchor | javax.microedition.lcdui.Graphics.TOP);
        }
        mg.setColor(color);
        mg.drawString(s, x, y, anchor | javax.microedition.lcdui.Graphics.TOP);
    }

    public void draw(Graphics g, String s, int x, int y, int align, boolean shadow) {
        drawText(g, s, x, y, align, shadow);
    }

    public void drawString(Graphics g, String s, int x, int y, int align, boolean shadow) {
        drawText(g, s, x, y, align, shadow);
    }

    /** Cuts s so that it fits in width, ending it with ".." when cut. */
    public String clip(String s, int width) {
        if (s == null || getWidth(s) <= width) {
            return s;
        }
        int n = s.length();
        // Drops characters from the end until the prefix plus ".." fits: with 6 px characters, a
        // 10-character s and width 40, n falls to 4 (24 + 12 = 36). If even ".." is too wide, ".."
        // alone comes back.
        while (n > 0 && getWidth(s.substring(0, n) + "..") > width) {
            n--;
        }
        return s.substring(0, n) + "..";
    }

    /** Breaks s into lines no wider than width, at spaces where it can and at newlines always. */
    public String[] wrap(String s, int width) {
        Vector out = new Vector();
        // Null is treated as empty text and so yields one empty line.
        if (s == null) {
            s = "";
        }
        // Each newline-separated paragraph wraps on its own, and an empty paragraph still adds one
        // empty line.
        String[] paras = split(s, "\n");
        for (int p = 0; p < paras.length; p++) {
            String rest = paras[p];
            // Stops when the rest fits or is one character, so a character wider than width is
            // emitted alone.
            while (getWidth(rest) > width && rest.length() > 1) {
                int cut = rest.length();
                while (cut > 1 && getWidth(rest.substring(0, cut)) > width) {
                    cut--;
                }
                // The break moves back to the last space at or before cut; for "hello world"
                // fitting up to cut 8, the space at 5 gives "hello", then the trimmed "world".
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                out.addElement(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            out.addElement(rest);
        }
        String[] lines = new String[out.size()];
        out.copyInto(lines);
        return lines;
    }

    public String[] wrapText(String s, int width) {
        return wrap(s, width);
    }

    public String[] wrapLines(String s, int width) {
        return wrap(s, width);
    }

    public String[] layoutText(String s, int width) {
        return wrap(s, width);
    }

    public void setText(String s) {
        this.text = s;
    }

    public void handleCommand(String s) {
        this.text = s;
    }

    public static String[] split(String s, String sep) {
        Vector parts = new Vector();
        int start = 0;
        int i;
        // The last addElement keeps the tail, so "a\n\nb" gives "a", "", "b", and text without sep
        // gives one element.
        while ((i = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, i));
            start = i + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }
}

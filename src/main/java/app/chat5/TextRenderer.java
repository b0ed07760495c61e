/*
 * Wraps a MIDP Font and a colour to measure, wrap, clip and draw strings on a Canvas's Graphics.
 * wrap, wrapText and splitToWidth all go through split and measure; draw, drawString and drawText
 * all go through draw. Most named static instances are aliases of a few objects built at class
 * load, so they share font and colour.
 */
package app.chat5;

import javax.microedition.lcdui.Font;

/**
 * One font and colour; measures, wraps and draws text with MIDP Font.
 * Align: 0 left, 1 right, 2 centre.
 */
public class TextRenderer {
    /**
     * Many fields alias this one object, so setting Display.color recolours all of them;
     * reassigning Display later does not move the aliases, which copied the reference at load.
     */
    public static TextRenderer Display = new TextRenderer(0xFFFFFF, Font.STYLE_PLAIN);
    public static TextRenderer DEFAULT = Display;
    public static TextRenderer Screen = Display;
    public static TextRenderer regular = Display;
    public static TextRenderer renderer = Display;
    public static TextRenderer fontRenderer = Display;
    public static TextRenderer font = Display;
    public static TextRenderer defaultFont = Display;
    public static TextRenderer normalFont = new TextRenderer(0xE0E0E0, Font.STYLE_PLAIN);
    public static TextRenderer smallFont = new TextRenderer(0xC0C0C0, Font.STYLE_PLAIN);
    public static TextRenderer titleFont = new TextRenderer(0xFFFF00, Font.STYLE_BOLD);
    public static TextRenderer highlightFont = new TextRenderer(0x00FF00, Font.STYLE_PLAIN);
    public static TextRenderer moneyFont = new TextRenderer(0xFFCC00, Font.STYLE_PLAIN);

    public Font midpFont;
    public int color;

    /**
     * Uses the system face at small size, so instances differ only in colour and in plain or bold
     * style.
     */
    public TextRenderer(int color, int style) {
        this.color = color;
        this.midpFont = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
    }

    public int measure(String s) {
        // Null counts as zero width.
        return s == null ? 0 : midpFont.stringWidth(s);
    }

    public int stringWidth(String s) {
        return measure(s);
    }

    public int getHeight() {
        return midpFont.getHeight();
    }

    /** Splits at '\n' and wraps each line at spaces so no line is wider than width. */
    public String[] wrap(String s, int width) {
        java.util.Vector out = new java.util.Vector();
        if (s == null) s = "";
        String[] paras = split(s, "\n");
        for (int p = 0; p < paras.length; p++) {
            String line = "";
            String[] words = split(paras[p], " ");
            for (int i = 0; i < words.length; i++) {
                String next = line.length() == 0 ? words[i] : line + " " + words[i];
                // The line.length() test keeps a line's first word even when it alone is wider
                // than width, so such a word sits unbroken on its own line. With width 50 and "ab
                // cd" measuring 65, "ab" is emitted and "cd" starts the next line.
                if (line.length() > 0 && measure(next) > width) {
                    out.addElement(line);
                    line = words[i];
                } else {
                    line = next;
                }
            }
            // Each paragraph adds at least one line, so "a\n\nb" yields an empty line between a
            // and b.
            out.addElement(line);
        }
        String[] r = new String[out.size()];
        out.copyInto(r);
        return r;
    }

    public static TextRenderer textRenderer = Display;
    public static TextRenderer instance = Display;
    public static TextRenderer ChatLog = Display;
    public static TextRenderer Game = Display;
    public static TextRenderer plainFont = Display;
    public static TextRenderer headerFont = titleFont;
    public static TextRenderer listFont = Display;
    public static TextRenderer bodyFont = Display;
    public static TextRenderer boldFont = titleFont;

    /** The text cut to fit width, with ".." when cut. */
    public String clip(String s, int width) {
        // A null s measures 0 and is returned as null when width is at least 0; if even ".." is
        // wider than width, the loop empties s and ".." is still returned.
        if (measure(s) <= width) return s;
        while (s.length() > 0 && measure(s + "..") > width) s = s.substring(0, s.length() - 1);
        return s + "..";
    }

    public String[] wrapText(String s, int width) {
        return wrap(s, width);
    }

    public String[] splitToWidth(String s, int width) {
        return wrap(s, width);
    }

    public static String[] split(String s, String sep) {
        java.util.Vector parts = new java.util.Vector();
        int start = 0;
        int i;
        while ((i = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, i));
            // Trailing or repeated separators give empty pieces: "a\n" splits into "a" and an
            // empty string.
            start = i + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] r = new String[parts.size()];
        parts.copyInto(r);
        return r;
    }

    public int draw(Canvas g, String s, int x, int y, int align, boolean shadow) {
        if (s == null || g == null || g.g == null) return 0;
        // Top anchored; align 2 centres on x, 1 right-aligns to x, any other value left-aligns.
        int anchor = javax.microedition.lcdui.Graphics.TOP
            | (align == 2 ? javax.microedition.lcdui.Graphics.HCENTER
            : align == 1 ? javax.microedition.lcdui.Graphics.RIGHT : javax.microedition.lcdui.Graphics.LEFT);
        g.g.setFont(midpFont);
        // The black shadow is drawn first, one pixel right and down, so the coloured text paints
        // over it.
        if (shadow) {
            g.g.setColor(0);
            g.g.drawString(s, x + 1, y + 1, anchor);
        }
        // Font and colour stay set on the shared Graphics after return, so later drawing that sets
        // no colour of its own inherits this one.
        g.g.setColor(color);
        g.g.drawString(s, x, y, anchor);
        return measure(s);
    }

    public void drawString(Canvas g, String s, int x, int y, int align, boolean shadow) {
        draw(g, s, x, y, align, shadow);
    }

    public void drawText(Canvas g, String s, int x, int y, int align, boolean shadow) {
        draw(g, s, x, y, align, shadow);
    }

    public TextRenderer() {
    }



    public static Object TextRenderer;


    public int width(String a0) { return 0; }

    public static ChatLayout sharedInput;

    public void setText(String a0) {}




}

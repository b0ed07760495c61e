/*
 * load() fills the shared static fields, pointing most of them at one white small-font instance so
 * that every name among them sees the same object, and giving cache, smallText, mediumText,
 * largeText, shadow and outline their own objects. The width, getWidth and widthOf methods forward
 * to stringWidth; draw and drawText forward to drawString; wrapLines and splitLines forward to
 * wrap. setText and prepare only store the string in text.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws, measures and wraps text in one MIDP font and colour. The static fields are the
 * renderers the screens share, made by load(). Alignment is 0 left, 1 right, 2 centre.
 */
public class TextRenderer {
    /**
     * Every static renderer is null until load() runs, so a method called through one before then
     * throws NullPointerException.
     */
    public static TextRenderer DEFAULT;
    public static TextRenderer Screen;
    public static TextRenderer TextRenderer;
    public static TextRenderer body;
    public static TextRenderer cache;
    public static TextRenderer defaultFont;
    public static TextRenderer dialog;
    public static TextRenderer font;
    public static TextRenderer instance;
    public static TextRenderer largeText;
    public static TextRenderer mediumText;
    public static TextRenderer outline;
    public static TextRenderer plain;
    public static TextRenderer renderer;
    public static TextRenderer screen;
    public static TextRenderer shadow;
    public static TextRenderer smallText;
    public static TextRenderer textRenderer;

    private Font midpFont;
    private int color;
    /** The last text handed to setText or prepare. */
    public String text = "";

    public TextRenderer() {
        this(Font.getDefaultFont(), 0xFFFFFF);
    }

    public TextRenderer(Font midpFont, int color) {
        this.midpFont = midpFont;
        this.color = color;
    }

    /** Builds the shared renderers: white body text, a black shadow, yellow titles. */
    public static void load() {
        Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // Twelve of the static names, this one included, end up as references to this single
        // object.
        instance = new TextRenderer(small, 0xFFFFFF);
        TextRenderer = instance;
        DEFAULT = instance;
        defaultFont = instance;
        plain = instance;
        body = instance;
        font = instance;
        renderer = instance;
        textRenderer = instance;
        screen = instance;
        Screen = instance;
        dialog = instance;
        // A separate object with the same font and colour, so cache is not the same reference as
        // instance.
        cache = new TextRenderer(small, 0xFFFFFF);
        smallText = new TextRenderer(small, 0xC0C0C0);
        mediumText = new TextRenderer(small, 0xFFFF00);
        largeText = new TextRenderer(bold, 0xFFFF00);
        shadow = new TextRenderer(small, 0x000000);
        outline = new TextRenderer(bold, 0xFFFFFF);
    }

    public int stringWidth(String s) {
        // Pixel width from the MIDP font; the other width methods all come here.
        return midpFont.stringWidth(s);
    }

    public int width(String s) {
        return stringWidth(s);
    }

    public int widthOf(String s) {
        return stringWidth(s);
    }

    public int getWidth(String s) {
        return stringWidth(s);
    }

    /** Draws s aligned at x (0 left, 1 right, 2 centre); with shadow, a black copy one pixel down-right first. */
    public void drawString(Canvas c, String s, int x, int y, int align, boolean shadow) {
        if (s == null)
            return;
        Graphics g = c.g;
        // Alignment 2 becomes HCENTER, 1 becomes RIGHT and any other value LEFT, always combined
        // with TOP so y is the text's top edge.
        int anchor = Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        g.setFont(midpFont);
        // The black copy is drawn first so the coloured text paints over it, leaving a one-pixel
        // dark edge below and to the right.
        if (shadow) {
            g.setColor(0);
            g.drawString(s, x + 1, y + 1, anchor);
        }
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    public int drawText(Canvas c, String s, int x, int y, int align, boolean shadow) {
        drawString(c, s, x, y, align, shadow);
        // Always returns 0, not a width or a height.
        return 0;
    }

    public void draw(Canvas c, String s, int x, int y, int align, boolean shadow) {
        drawString(c, s, x, y, align, shadow);
    }

    public void setText(String s) {
        text = s;
    }

    public void prepare(String s) {
        text = s;
    }

    /** Splits s at every occurrence of sep. */
    public static String[] split(String s, String sep) {
        Vector parts = new Vector();
        int from = 0;
        int at;
        // Each match adds the text before it and skips past sep, and the remainder is added after
        // the loop, so split("a,,b", ",") gives "a", "", "b" and a string without sep gives a
        // one-element array.
        while ((at = s.indexOf(sep, from)) >= 0) {
            parts.addElement(s.substring(from, at));
            from = at + sep.length();
        }
        parts.addElement(s.substring(from));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }

    /** Breaks s into lines no wider than width, at spaces where it can and at '\n' always. */
    public String[] wrap(String s, int width) {
        Vector lines = new Vector();
        String[] paras = split(s, "\n");
        for (int p = 0; p < paras.length; p++) {
            String rest = paras[p];
            // A single character wider than width is kept whole, because the loop needs more than
            // one character to cut.
            while (stringWidth(rest) > width && rest.length() > 1) {
                int cut = rest.length() - 1;
                // Shrinks cut from the end until the prefix fits, never below 1. With 6-pixel
                // characters, width 30 and "hello world", cut falls from 10 to 5, giving the
                // prefix "hello".
                while (cut > 1 && stringWidth(rest.substring(0, cut)) > width)
                    cut--;
                // lastIndexOf also checks index cut itself; in the example it finds the space at
                // 5, so the line is "hello". A space at index 0 is skipped, and when no space is
                // found the word is broken mid-word.
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0)
                    cut = space;
                lines.addElement(rest.substring(0, cut));
                // trim removes the space the line broke at, so the rest becomes "world", which
                // fits and ends the loop.
                rest = rest.substring(cut).trim();
            }
            // The last piece of each paragraph is added even when empty, so consecutive '\n' still
            // produce blank lines.
            lines.addElement(rest);
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    public String[] wrapLines(String s, int width) {
        return wrap(s, width);
    }

    public String[] splitLines(String s, int width) {
        return wrap(s, width);
    }
}

/*
 * Every static style is assigned when the class is initialised, each pairing one of three system
 * fonts with an RGB colour. drawText is the single drawing path: it turns the align code into MIDP
 * anchor flags and writes either through the wrapped Graphics or through the shared target.
 * Wrapping first splits the text at newlines with split. It then cuts each paragraph by repeatedly
 * measuring prefixes with stringWidth. The remaining draw, measure and wrap methods forward to
 * these under other names.
 */
package app.chat4;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A text style (MIDP font and colour) that measures, wraps and draws strings. The static fields
 * are the styles the screens use; init() builds them.
 */
public class TextRenderer {
    public static TextRenderer Assets;
    public static TextRenderer Display;
    public static TextRenderer Screen;
    public static TextRenderer TextRenderer;
    public static TextRenderer textRenderer;
    public static TextRenderer instance;
    public static TextRenderer defaultFont;
    public static TextRenderer DEFAULT;
    public static TextRenderer normal;
    public static TextRenderer font;
    public static TextRenderer menuFont;
    public static TextRenderer chatFont;
    public static TextRenderer chatLabel;
    public static TextRenderer chatIconDraw;
    public static TextRenderer chatNameDraw;
    public static TextRenderer chatTextDraw;
    public static TextRenderer flags;
    public static TextRenderer fontNormal;
    public static TextRenderer fontBig;
    public static TextRenderer fontHighlight;
    public static TextRenderer fontMoney;

    /**
     * Used both to measure text and to draw it, so widths from stringWidth match what drawText
     * puts on screen.
     */
    public Font midpFont;
    public int color;
    /** The text last set on this style (the title of an input box). */
    public String text = "";

    static {
        // Runs once when the class is first initialised, so code reading the static styles never
        // sees them null.
        init();
    }

    public TextRenderer(Font midpFont, int color) {
        this.midpFont = midpFont;
        this.color = color;
    }

    public static void init() {
        // All three fonts use the system face: plain and bold are small, and big is bold at medium
        // size.
        Font plain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font big = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        Assets = new TextRenderer(plain, 0xFFFFFF);
        Display = new TextRenderer(bold, 0xFFFFFF);
        Screen = new TextRenderer(plain, 0xFFFFFF);
        TextRenderer = new TextRenderer(plain, 0x000000);
        textRenderer = new TextRenderer(plain, 0xFFFFFF);
        instance = new TextRenderer(plain, 0xFFFFFF);
        defaultFont = new TextRenderer(plain, 0xFFFFFF);
        DEFAULT = new TextRenderer(plain, 0xFFFFFF);
        normal = new TextRenderer(plain, 0xFFFFFF);
        font = new TextRenderer(plain, 0x000000);
        menuFont = new TextRenderer(bold, 0xFFFFFF);
        chatFont = new TextRenderer(plain, 0xFFFFFF);
        chatLabel = new TextRenderer(plain, 0xFFFFFF);
        chatIconDraw = new TextRenderer(bold, 0xFFFF00);
        chatNameDraw = new TextRenderer(bold, 0x00FF00);
        chatTextDraw = new TextRenderer(plain, 0xFFFFFF);
        flags = new TextRenderer(plain, 0xFFFFFF);
        fontNormal = new TextRenderer(plain, 0xFFFFFF);
        fontBig = new TextRenderer(big, 0xFFFFFF);
        fontHighlight = new TextRenderer(bold, 0xFFFF00);
        fontMoney = new TextRenderer(bold, 0xFFCC00);
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int stringWidth(String s) {
        // A null string measures 0 instead of throwing.
        return s == null ? 0 : this.midpFont.stringWidth(s);
    }

    public final int getHeight() {
        return this.midpFont.getHeight();
    }

    /**
     * Draws s with its top at y. align 0 puts x at the left edge, 1 at the right edge and 2 at the
     * centre; shadow draws a dark copy one pixel down and right first.
     */
    public final void drawText(Graphics g, String s, int x, int y, int align, boolean shadow) {
        if (s == null) {
            return;
        }
        // The anchor always includes TOP. Align 2 adds HCENTER, 1 adds RIGHT, and any other value
        // adds LEFT, so align 5 draws left-aligned.
        int anchor = javax.microedition.lcdui.Graphics.TOP
                | (align == 2 ? javax.microedition.lcdui.Graphics.HCENTER
                : align == 1 ? javax.microedition.lcdui.Graphics.RIGHT : javax.microedition.lcdui.Graphics.LEFT);
        // Uses the wrapper's MIDP Graphics when one is set, otherwise the shared Graphics.target.
        javax.microedition.lcdui.Graphics out = g.g != null ? g.g : Graphics.target;
        // The font and colour are set on every call because one MIDP Graphics is shared by all
        // styles.
        out.setFont(this.midpFont);
        if (shadow) {
            // The shadow goes down first so the coloured text is drawn on top of it.
            out.setColor(0x000000);
            out.drawString(s, x + 1, y + 1, anchor);
        }
        out.setColor(this.color);
        out.drawString(s, x, y, anchor);
    }

    /** Breaks text into lines no wider than width, at spaces where it can and at '\n' always. */
    public final String[] wrap(String text, int width) {
        Vector lines = new Vector();
        if (text == null) {
            // Null text is treated as empty, giving a single empty line.
            text = "";
        }
        // Each paragraph is wrapped on its own, so an empty paragraph between two '\n' becomes an
        // empty line.
        String[] paragraphs = split(text, "\n");
        for (int p = 0; p < paragraphs.length; ++p) {
            String rest = paragraphs[p];
            // The length check ends the loop when a single character is wider than width; that
            // character is then emitted as a line by itself.
            while (stringWidth(rest) > width && rest.length() > 1) {
                int cut = rest.length();
                // Shortens the prefix one character at a time until it fits. For a 10-character
                // string where only 7 fit, cut ends at 7. It never goes below 1, so each line
                // takes at least one character.
                while (cut > 1 && stringWidth(rest.substring(0, cut)) > width) {
                    --cut;
                }
                // lastIndexOf searches from index cut backwards, so it also finds a space sitting
                // right after the fitting prefix. A space at index 0 is ignored so that no line is
                // empty; with no space, the word is cut mid-way.
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(rest.substring(0, cut));
                // trim removes the space at the break, along with any other leading or trailing
                // whitespace of the rest.
                rest = rest.substring(cut).trim();
            }
            // Whatever remains, which may be empty, becomes the paragraph's last line.
            lines.addElement(rest);
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    /** Splits s at each occurrence of separator; an empty part stays as "". */
    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        // Each match ends a part, and the search resumes just after the separator, so "a\n\nb"
        // gives "a", "", "b".
        while ((at = s.indexOf(separator, start)) >= 0) {
            parts.addElement(s.substring(start, at));
            start = at + separator.length();
        }
        // The text after the last separator is always added, so splitting "" gives one empty part
        // and a trailing separator gives a trailing "".
        parts.addElement(s.substring(start));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }
    /**
     * This and the methods below are aliases that forward to drawText, stringWidth or wrap; the
     * int overload first converts its value with String.valueOf.
     */
    public final void drawString(Graphics g, String s, int x, int y, int align, boolean shadow) {
        drawText(g, s, x, y, align, shadow);
    }

    public final void drawString(Graphics g, int value, int x, int y, int align, boolean shadow) {
        drawText(g, String.valueOf(value), x, y, align, shadow);
    }

    public final void draw(Graphics g, String s, int x, int y, int align, boolean shadow) {
        drawText(g, s, x, y, align, shadow);
    }

    public final int measure(String s) {
        return stringWidth(s);
    }

    public final String[] wrapText(String text, int width) {
        return wrap(text, width);
    }

    public final String[] getParts(String text, int width) {
        return wrap(text, width);
    }
}

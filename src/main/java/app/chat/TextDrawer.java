/*
 * Wraps a MIDP Font and an RGB colour so screens can measure, wrap and draw text in one style.
 * Most static fields are aliases of a few shared instances, so one style object serves many names.
 * drawString sets the font and colour on the Graphics for each call, drawing an optional black
 * outline before the coloured text. wrapText splits at newlines and breaks over-wide lines using
 * the font's own measurements.
 */
package app.chat;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A text style: a MIDP font and colour that measures, wraps and draws strings. */
public class TextDrawer {
    /**
     * Most aliases below refer to this same object, so any change to its color or font changes all
     * of them.
     */
    public static TextDrawer PacketSender = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0xFFFFFF);
    public static TextDrawer TextRenderer = PacketSender;
    public static TextDrawer Screen = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_BOLD, 0xFFFF00);
    public static TextDrawer Display = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x00FF00);
    public static TextDrawer font = PacketSender;
    public static TextDrawer defaultFont = PacketSender;
    public static TextDrawer defaultDrawer = PacketSender;
    public static TextDrawer instance = PacketSender;
    public static TextDrawer smallFont = PacketSender;
    public static TextDrawer normalFont = PacketSender;
    public static TextDrawer titleFont = new TextDrawer(Font.SIZE_MEDIUM, Font.STYLE_BOLD, 0xFFFFFF);
    public static TextDrawer highlightFont = Screen;
    public static TextDrawer moneyFont = Display;

    public Font mfont;
    public int color;

    public TextDrawer(int size, int style, int color) {
        // Font.getFont takes face, style, size, so the constructor's size and style arguments are
        // reordered here.
        this.mfont = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public int getWidth(String s) {
        return mfont.stringWidth(s);
    }

    public int getHeight() {
        return mfont.getHeight();
    }

    /**
     * Draws s at (x, y): align 0 left, 1 right, 2 centred. With outline set, a black copy is drawn
     * one pixel around it first.
     */
    public void drawString(Canvas g, String s, int x, int y, int align, boolean outline) {
        if (s == null) {
            return;
        }
        // Align 1 anchors right, 0 left, and any other value centres; TOP makes y the top edge of
        // the text.
        int anchor = Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 0 ? Graphics.LEFT : Graphics.HCENTER);
        g.setFont(mfont);
        // The outline copies are drawn first so that the coloured text lands on top of them.
        if (outline) {
            g.setColor(0);
            g.drawString(s, x - 1, y, anchor);
            g.drawString(s, x + 1, y, anchor);
            g.drawString(s, x, y - 1, anchor);
            g.drawString(s, x, y + 1, anchor);
        }
        // The colour must be set again here because the outline pass left it black.
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    /** Splits s into lines no wider than width, breaking at spaces and at '\n'. */
    public String[] wrapText(String s, int width) {
        Vector lines = new Vector();
        if (s == null) {
            s = "";
        }
        String[] paragraphs = split(s, "\n");
        for (int p = 0; p < paragraphs.length; p++) {
            String rest = paragraphs[p];
            while (mfont.stringWidth(rest) > width) {
                int cut = rest.length();
                // Stopping at 1 keeps at least one character per line, so the loop always advances
                // even when a single glyph is wider than width.
                while (cut > 1 && mfont.substringWidth(rest, 0, cut) > width) {
                    cut--;
                }
                // Breaks at the last space at or before cut; for "ab cd" with cut 4 the space is
                // at 2, giving "ab", and trim leaves "cd".
                int space = rest.lastIndexOf(' ', cut);
                if (space > 0) {
                    cut = space;
                }
                lines.addElement(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            // The remainder is always added, so an empty paragraph yields an empty line.
            lines.addElement(rest);
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    /** Splits s at each occurrence of sep. */
    public static String[] split(String s, String sep) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        // Adjacent separators yield empty parts: "a\n\nb" gives "a", "", "b".
        while ((at = s.indexOf(sep, start)) >= 0) {
            parts.addElement(s.substring(start, at));
            start = at + sep.length();
        }
        // The text after the last separator is always added, so a trailing separator leaves a
        // final empty part.
        parts.addElement(s.substring(start));
        String[] out = new String[parts.size()];
        parts.copyInto(out);
        return out;
    }

    /** drawString under the names some screens call it by. */
    public void draw(Canvas g, String s, int x, int y, int align, boolean outline) {
        drawString(g, s, x, y, align, outline);
    }

    public void drawText(Canvas g, String s, int x, int y, int align, boolean outline) {
        drawString(g, s, x, y, align, outline);
    }
    public static TextDrawer metrics = PacketSender;
    public static TextDrawer wrapper = PacketSender;
    /**
     * Unlike getWidth, a null string measures 0 here.
     */
    public int width(String s) { return s == null ? 0 : getWidth(s); }
    public static TextDrawer largeFont = titleFont;

    /** getWidth and wrapText under the names MenuLayout uses. */
    public int measure(String s) {
        return s == null ? 0 : getWidth(s);
    }

    public String[] wrap(String s, int width) {
        return wrapText(s, width);
    }
    public static TextDrawer DEFAULT = PacketSender;
    public static TextDrawer primary = PacketSender;
    public static CommandList recent = new CommandList("TextDrawer recent");
    public static TextDrawer defaultStyle = PacketSender;
    public static TextDrawer secondary = Display;
    public static TextDrawer accent = Screen;
    public static TextDrawer muted = new TextDrawer(Font.SIZE_SMALL, Font.STYLE_PLAIN, 0x999999);
    public static TextDrawer renderer = PacketSender;
    /**
     * Estimates the width of n digits as n times the width of '0'; with a 6-pixel '0', 3 gives 18.
     */
    public int stringWidth(int n) { return n * mfont.charWidth('0'); }
    public static TextDrawer LoadingScreen = PacketSender;
}

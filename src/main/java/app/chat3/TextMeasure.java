/*
 * Pairs a MIDP Font with a colour to measure, wrap and draw strings. The static block runs init,
 * which points most of the shared names at one plain white instance; bold, highlight, money and
 * shadow get objects of their own. wrap splits the text at newlines and hands each paragraph to
 * wrapParagraph, which cuts lines by measured pixel width.
 */
package app.chat3;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font with its colour: measures, wraps and draws text with a MIDP Font. The statics are the
 * fonts the screens use; init() makes them.
 */
public class TextMeasure {
   public static TextMeasure DEFAULT;
   public static TextMeasure font;
   public static TextMeasure defaultFont;
   public static TextMeasure normalFont;
   public static TextMeasure boldFont;
   public static TextMeasure titleFont;
   public static TextMeasure highlightFont;
   public static TextMeasure moneyFont;
   public static TextMeasure smallFont;
   public static TextMeasure compact;
   public static TextMeasure labelFont;
   public static TextMeasure shadowFont;
   public static TextMeasure renderer;
   public static TextMeasure textRenderer;
   public static TextMeasure TextRenderer;
   public static TextMeasure painter;
   public static TextMeasure wrapper;
   public static TextMeasure Scene;

   public Font font2;
   public int color;

   static {
      // Runs when the class loads, so the statics are set before any caller reads them. Calling
      // init again replaces each instance with a new one.
      init();
   }

   public TextMeasure(Font font, int color) {
      this.font2 = font;
      this.color = color;
   }

   public static void init() {
      // Both fonts are the small system face; only the style differs.
      Font plain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      Font bold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
      DEFAULT = new TextMeasure(plain, 0xffffff);
      font = DEFAULT;
      defaultFont = DEFAULT;
      normalFont = DEFAULT;
      renderer = DEFAULT;
      textRenderer = DEFAULT;
      TextRenderer = DEFAULT;
      painter = DEFAULT;
      wrapper = DEFAULT;
      Scene = DEFAULT;
      labelFont = DEFAULT;
      smallFont = DEFAULT;
      compact = DEFAULT;
      boldFont = new TextMeasure(bold, 0xffffff);
      // titleFont is the same object as boldFont, so changing the colour of one changes both.
      titleFont = boldFont;
      highlightFont = new TextMeasure(bold, 0xffff00);
      moneyFont = new TextMeasure(plain, 0xffd800);
      shadowFont = new TextMeasure(plain, 0x000000);
   }

   public int measure(String s) {
      // Null counts as zero width instead of throwing.
      return s == null ? 0 : font2.stringWidth(s);
   }

   public int getHeight() {
      return font2.getHeight();
   }

   /**
   * Align 0 is left, 1 right, 2 centred, 3 centred on y as well. With shadow set a black copy is
   * drawn one pixel down and right first.
   */
   public void drawText(Canvas g, String s, int x, int y, int align, boolean shadow) {
      if (s == null) {
         return;
      }
      int anchor = Graphics.TOP | Graphics.LEFT;
      if (align == 1) {
         anchor = Graphics.TOP | Graphics.RIGHT;
      } else if (align == 2) {
         anchor = Graphics.TOP | Graphics.HCENTER;
      } else if (align == 3) {
         // Moves y up by half the font height. With a height of 14 and y = 50, the text's top is
         // drawn at 43.
         y -= font2.getHeight() / 2;
         anchor = Graphics.TOP | Graphics.HCENTER;
      }
      Graphics gr = g.graphics;
      gr.setFont(font2);
      if (shadow) {
         gr.setColor(0);
         gr.drawString(s, x + 1, y + 1, anchor);
      }
      gr.setColor(color);
      gr.drawString(s, x, y, anchor);
   }

   // Breaks the text into lines no wider than width, at spaces where it can and at '\n' always.
   public String[] wrap(String s, int width) {
      Vector lines = new Vector();
      // Null gives no lines, while an empty string gives one empty line.
      if (s == null) {
         return new String[0];
      }
      int start = 0;
      int n = s.length();
      // The <= test means a trailing newline still yields a final empty line: "a\n" produces "a"
      // and then "".
      while (start <= n) {
         int nl = s.indexOf('\n', start);
         String para = nl < 0 ? s.substring(start) : s.substring(start, nl);
         wrapParagraph(para, width, lines);
         if (nl < 0) {
            break;
         }
         start = nl + 1;
      }
      String[] out = new String[lines.size()];
      lines.copyInto(out);
      return out;
   }

   private void wrapParagraph(String para, int width, Vector lines) {
      // An empty paragraph, or one that fits, is kept whole as one line.
      if (para.length() == 0 || measure(para) <= width) {
         lines.addElement(para);
         return;
      }
      int lineStart = 0;
      int lastSpace = -1;
      for (int i = 0; i < para.length(); i++) {
         if (para.charAt(i) == ' ') {
            lastSpace = i;
         }
         // The i > lineStart test keeps at least one character per line, so a single glyph wider
         // than width still moves the loop forward.
         if (measure(para.substring(lineStart, i + 1)) > width && i > lineStart) {
            // Cuts at the last space after the line start when there is one, and drops that space;
            // otherwise it cuts just before the current character. If four characters fit, "ab cd"
            // becomes "ab" and "cd".
            int cut = lastSpace > lineStart ? lastSpace : i;
            lines.addElement(para.substring(lineStart, cut));
            lineStart = cut == lastSpace ? cut + 1 : cut;
            // Reset so that a space already used for a cut is not reused on the next line.
            lastSpace = -1;
         }
      }
      // Adds whatever is left after the last cut as the final line.
      if (lineStart < para.length()) {
         lines.addElement(para.substring(lineStart));
      }
   }

   /**
    * Keeps empty pieces: split("a,,b", ",") gives "a", "" and "b", and a string without sep gives
    * one piece.
    */
   public static String[] split(String s, String sep) {
      Vector parts = new Vector();
      int start = 0;
      int i;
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

/*
 * Holds the current BaseChatPanel in one static field shared process-wide.
 */
package app.chat3;

public class Popup {
   public static BaseChatPanel current;

}

/*
 * Holds the current NoticeEntry in one static field shared process-wide.
 */
package app.chat3;

public class NoticeBoard {
   public static NoticeEntry currentNotice;

}

/*
 * Holds one static chat session under the name chatLog.
 */
package app.chat;

public class ChatState {
    public static ChatSession chatLog;
}

/*
 * Holds two shared static ints and one ChatEntry field; both constructors ignore their arguments.
 */
package app.chat5;

public class ChatMessageList {
    public static int sepText;

    public static int defaultScreen;

    public ChatEntry chatLongValue;

    public ChatMessageList() {
    }

    public ChatMessageList(int a0, byte a1, int a2, int a3, int a4) {
    }

}

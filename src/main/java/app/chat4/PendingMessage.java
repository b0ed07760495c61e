/*
 * Pairs a command string with its text in two public fields.
 */
package app.chat4;

public class PendingMessage {
    public String command;
    public String text;
}

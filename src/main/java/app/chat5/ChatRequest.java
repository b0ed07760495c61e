/*
 * Carries a single MathUtil2 payload field, which is null until set.
 */
package app.chat5;

public class ChatRequest {
    public MathUtil2 payload;

}

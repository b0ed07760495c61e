/*
 * Holds one PageState, created when the class loads, as sharedTexture.
 */
package app.chat;

public class Renderer {
    public static PageState sharedTexture = new PageState();
}

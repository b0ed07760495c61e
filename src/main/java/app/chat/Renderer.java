package app.chat;

public class Renderer {
    public static CommandList sharedTexture;
}

package app.chat5;

public class ChatRequest {
    public Object payload;

}

package app.chat5;

public class RequestRegistry {
    public static ChatRequest find(int a0) {}

}

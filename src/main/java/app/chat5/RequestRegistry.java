package app.chat5;

public class RequestRegistry {
    public static void find(int a0) {}

}

package app.chat2;

public class InputHistory {

    public static void add(String a0) {
    }
}

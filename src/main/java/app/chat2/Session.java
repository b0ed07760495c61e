package app.chat2;

public class Session {
    public static Session current;

    public byte[] extraData;
}

package app.chat4;

public class Notice {
    public int text;
}

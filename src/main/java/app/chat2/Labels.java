package app.chat2;

public class Labels {
    public static int defaultButton;
    public static int quantityButton;
}

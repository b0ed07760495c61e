package app.chat5;

public class IconSet {
    public static int closeIcon;

    public static int tabIcon;

}

package unnamed;

public class Texts {
    public static String menuText;
    public Texts() {}
}

package app.chat5;

public class Camera {
    public int x;

    public int y;

    public static Camera current;

}

package unnamed;

import java.io.InputStream;

public class GameClient {
    public Canvas canvas;
    public int image;
    public GameClient() {}
    public static int getHeight(int p0) { return 0; }
    public static int getWidth(int p0) { return 0; }
    public static GameClient load(String p0) { return null; }
    public static int loadResource(String p0) { return 0; }
    public static int offset(int p0) { return 0; }
    public static int resolveId(String p0) { return 0; }
    public static java.io.InputStream resourceStream(String p0) { return null; }
    public static int scale(int p0) { return 0; }
}

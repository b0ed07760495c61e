package unnamed;

public class Entity {

    public CacheConfig sprite;
    public Animator animator;
    public Animator shadow;
    public Animator deathAnimator;

    public int posX;
    public int posY;
    public int baseY;
    public int spriteWidth;
    public int spriteHeight;
    public int hitWidth;
    public int hitHeight;
    public int hitOffsetX;
    public int hitOffsetY;
    public int stepX;
    public int stepY;
    public int velX = 0;
    public int velY;
    public byte[] pixels;

    public boolean dead;
    public boolean hidden;
    public int ticks = 0;

    public int frame;


    public void move() {
        posX += stepX;
        posY += stepY;
    }

    public void draw(Canvas g) {}

    public void setAlpha(short alpha) {}

    public static boolean overlaps(int x, int y, int w, int h) {
        //Comparing with global x, y
        return !(x < MenuScreen2.images.x - w || x > MenuScreen2.images.x + GameApplet.width + w ||
                y < MenuScreen2.images.y - h || y > MenuScreen2.images.y + GameApplet.height + h);
    }
    public boolean visible;
}

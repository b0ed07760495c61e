/*
 * Base for things that move on the map: each tick shifts posX and posY by deltaX and deltaY, and
 * isInside tests a point against the screen area whose corner is chatStatus.
 */
package app.chat4;

public class Mob
{
    public int x, y;
    public int posX, posY;
    public int moveX;
    public int moveY;
    int originX;
    public int baseY;
    public int animTick;
    public int speedX, speedY;
    public int deltaX, deltaY;
    public int height;
    public int stateTime = 0;
    public AnimClock animClock;
    public byte[] frameData;
    public SpriteFrame sprite, shadow, icon;
    public boolean flipped, visible;
    
    public Mob()
    {
        x = 0;
    }

    public void draw(Graphics g)
    {
    };

    public void onHit(short dmgIndex)
    {
    }

    public void tick()
    {    
       posX += deltaX;
       posY += deltaY;         
    }    

    // Checks whether the point lies within the visible screen area, widened by the given margins
    public static boolean isInside(int x1, int y1, int leftShift, int topShift)
    {
        // Bounds are inclusive and each margin widens both sides: with the corner at x 100, width
        // 240 and leftShift 16, x from 84 to 356 passes.
        if (x1 >= ProgressBarWidget.chatStatus.x - leftShift && x1 <= ProgressBarWidget.chatStatus.x + GameSession.screenWidth + leftShift && y1 >= ProgressBarWidget.chatStatus.y - topShift && y1 <= ProgressBarWidget.chatStatus.y + GameSession.screenHeight + topShift)
            return true;
        else return false;
    }

    public boolean cancelled;
    public boolean removed;
    public void render(Graphics p0) {
    }
}

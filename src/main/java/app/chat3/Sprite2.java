/*
 * Subclasses override draw and setFrame. move adds vx and vy to the position once per call, and
 * collides tests a point against the current screen's view.
 */
package app.chat3;

// Base sprite with position, velocity and an on-screen bounds check.
public class Sprite2 extends Effect {
	public boolean flipY;
	public int frame;
	public int baseX;
	public int width;
	public int frameCount;
	public int x;
	public int hits;
	public byte[] data;
	public int ticks;
	public int baseY;
	public int y;
	public int vx;
	int height;
	public Countdown timer;
	public int posX;
	public int vy;
	public int animState;
	public boolean flipX;
	public Display image;
	public Display imageA;
	public Display imageB;
	public int age;

	public void draw(Canvas c) {
	}

	public void move() {
		x += vx;
		y += vy;
	}

	/**
	 * Scene.currentScreen must be set, or this throws. A point passes when it lies within the
	 * screen's view widened by mx and my on each side. For example, with posX 100, screen width
	 * 240 and mx 10, x from 90 to 350 passes.
	 */
	public static boolean collides(int x, int y, int mx, int my) {
		if (x >= Scene.currentScreen.posX - mx
				&& x <= Scene.currentScreen.posX + GameClient.screenWidth + mx
				&& y >= Scene.currentScreen.width - my
				&& y <= Scene.currentScreen.width + GameClient.screenHeight + my) {
			return true;
		} else {
			return false;
		}
	}

	public void setFrame(short f) {
	}

	{
		posX = 0;
		age = 0;
	}
   // members the callers use
   public boolean removed;
}

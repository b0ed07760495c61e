/*
 * Sprite is a base drawable that holds position, offset, image and motion fields. move adds deltaX
 * and deltaY to the offsets. hitTest checks a point against the screen area.
 */
package app.chat;

public class Sprite {

	public int posX;
	int posY;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	public int frame;
	public int baseY;
	public int tag;
	public boolean visible;
	public Board image;
	public Board shadow;
	public Board highlight;
	public boolean enabled;
	public AnimationState owner;
	public byte data[];
	public int speed;
	public int lifetime;
	public int deltaX;
	public int deltaY;
	public int scale;
	public int alpha;

	public Sprite() {
		frame = 0;
		alpha = 0;
	}

	public void draw(Canvas g) {
	}

	public void setFrame(short channel) {
	}

	public void move() {
		offsetX += deltaX;
		offsetY += deltaY;
	}

	/**
	 * Bounds are inclusive: with sharedImage.x 100, screenWidth 240 and padX 10, offsetX passes
	 * from 90 to 350.
	 */
	public static boolean hitTest(int offsetX, int offsetY, int padX, int padY) {
		return offsetX >= LoadingScreen.sharedImage.x - padX
				&& offsetX <= LoadingScreen.sharedImage.x + GameScreen.screenWidth
						+ padX
				&& offsetY >= LoadingScreen.sharedImage.y - padY
				&& offsetY <= LoadingScreen.sharedImage.y + GameScreen.screenHeight + padY;
	}

	public boolean finished;
}

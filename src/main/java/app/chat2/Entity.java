/*
 * A SpriteSheet that also keeps an int chatLastIndex.
 */
package app.chat2;

public class Entity extends SpriteSheet {

    public int chatLastIndex;
}

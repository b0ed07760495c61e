package app.chat2;

/**
 * A character, monster or NPC on the map, as the bot code calls it.
 */
public class MapObject extends SpriteSheet {
}

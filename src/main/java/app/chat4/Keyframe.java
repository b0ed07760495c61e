package app.chat4;

/** The animations of one sprite, in order. */
public class Keyframe extends ItemList {
}

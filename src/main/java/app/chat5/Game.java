package app.chat5;

/** The name some files use for GameMain. */
public class Game extends GameMain {






}

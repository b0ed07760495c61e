package app.chat;

/** The central game state (GameScreen) under the name these files use. */
public class Game extends GameScreen {
}

package app.chat4;

/** The canvas state under the name the bot and screen code use for it. */
public class Game extends GameSession {
}

package app.chat3;

/** The name the trade screen and the sprites use for GameClient; its statics are GameClient's. */
public class Game extends GameClient {
}

package app.chat4;

/** The local player's character, as the travel code names it. */
public class Hero extends Player {
}

package app.chat;

public class PlayerCharacter {
}

package app.chat5;

public class PlayerCharacter {
    public int hp;

    public int maxHp;

}

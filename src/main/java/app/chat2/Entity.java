package app.chat2;

public class Entity {

    public int chatLastIndex;
}

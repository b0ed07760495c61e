package app.chat;

public class PlayerInfo {
    public int name;
    public int charId;
    public Object clanIcon;
    public void drawClanIcon(Canvas a0, int a1, int a2, int a3) {}
    public int level;
    public int maxHp;
    public int hp;
    public void drawAvatar(Canvas a0, int a1, int a2, int a3) {}
}

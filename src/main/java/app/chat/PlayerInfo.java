package app.chat;

/** Another player as the server describes them (PLAYER_INFO), and the own trade figures. */
public class PlayerInfo {
    public String name = "";
    public int charId;
    public int level;
    public int hp;
    public int maxHp;
    public MathUtil2 clanIcon;
    public int tradeAmount;

    public void drawClanIcon(Canvas g, int x, int y, int anchor) {
        g.drawImage(clanIcon, x, y, anchor);
    }

    /** The player's look: a framed box with the initial of the name. */
    public void drawAvatar(Canvas g, int x, int y, int anchor) {
        Draw.drawBox(g, x - 15, y - 20, 30, 40, 1);
        // An empty name draws only the box, since substring(0, 1) would throw on it.
        if (name.length() > 0) {
            TextDrawer.titleFont.drawString(g, name.substring(0, 1), x, y - 8, 2, true);
        }
    }

    /** A new trade starts with nothing offered. */
    public void resetTrade() {
        // Only the amount resets; the other fields keep the last PLAYER_INFO values.
        tradeAmount = 0;
    }
}

package app.chat4;

public class TradeLimits {
    public int maxAmount;
    /** A new trade: money up to the player's gold, the player's name over the own offer row. */
    public void setState() {
        // With no player, maxAmount and name keep whatever they held before.
        if (GameState.player != null) {
            this.maxAmount = GameState.player.gold;
            this.name = GameState.player.name;
        }
    }
    public String name;
}

package app.chat4;

public class TradeLimits {
    public int maxAmount;
    public void setState() {
    }
    public String name;
}

package unnamed;

public class BuySellScreen {
    public BuySellScreen() {}
}

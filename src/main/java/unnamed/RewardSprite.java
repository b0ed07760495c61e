package unnamed;

public class RewardSprite {
    public int x;
    public RewardSprite() {}
}

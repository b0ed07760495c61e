package unnamed;

public class SpriteEvent {
    public SpriteEvent() {}
    public SpriteEvent(int p0, int p1, int p2) {}
}

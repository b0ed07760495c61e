package unnamed;

public class WorldRenderer {
    public WorldRenderer() {}
    public void refresh() {}
}

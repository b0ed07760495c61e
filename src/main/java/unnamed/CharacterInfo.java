package unnamed;

public class CharacterInfo {
    public static int loginStage;
    public CharacterInfo() {}
    public void rebuildMenu() {}
    public void refresh() {}
    public void resetChat() {}
    public void tick() {}
}

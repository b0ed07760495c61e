package unnamed;

public class CharacterInfo extends MenuScreen2 {
    public static int loginStage;
    public CharacterInfo() {}
    public void rebuildMenu() {}
    public void refresh() {}
    public void resetChat() {}
    public void tick() {}
}

package app.chat5;

public class CharacterInfo {
    public static void loadSession() {}

    public static ChatLayout commandList;

    public static ChatLayout cmdListName;

    public static void clearAccount() {}

    public static ChatLayout accountId;

    public static ChatLayout characterId;

}

package unnamed;

public class CommandHandler {
    public static boolean handleCommand(String cmd){
        if (cmd.equals("*")){
            AutoFarmMenu.getInstance().showMainMenu();
            ScriptState.active = false;
            return true;
        }
        else if (cmd.equals("info")){
            GameOverlay.initialized = !GameOverlay.initialized;
            return true;
        }
        return false;
    }

}

package app.chat3;

public class SceneScreen {
   public static PageState pendingScreen;

}

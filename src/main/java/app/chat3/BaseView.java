package app.chat3;

public class BaseView {
   public MenuItem effectAnimator;
   public MenuItem effectTimer;

}

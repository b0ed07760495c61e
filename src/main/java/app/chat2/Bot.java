package app.chat2;

public class Bot {

    public static Bot getInstance() {
        return null;
    }

    public void showMainMenu() {
    }
    public void tick() {
    }
}

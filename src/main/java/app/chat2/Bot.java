package app.chat2;

public class Bot {

    private static Bot instance;

    public static Bot getInstance() {
        if (instance == null) {
            instance = new Bot();
        }
        return instance;
    }

    public void showMainMenu() {
    }
    public void tick() {
    }
}

package app.chat2;

public class GameState extends BoardLayout {

    public void updateAll() {
    }
}

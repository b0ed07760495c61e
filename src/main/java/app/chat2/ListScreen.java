package app.chat2;

public class ListScreen {

    public static ListScreen getInstance() {
        return null;
    }

    public void open() {
    }
}

package app.chat2;

public class Cache {

    public static Cache getInstance() {
        return null;
    }

    public void clear() {
    }
}

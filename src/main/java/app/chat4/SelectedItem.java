package app.chat4;

public class SelectedItem {
    public Object chatBytes;
    public int chatEventHandler;
}

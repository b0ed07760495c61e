package app.chat4;

/** The chat entry the dials are matched against. */
public class SelectedItem {
    public Tag chatBytes;
    public String chatEventHandler;
}

package app.chat;

public class TargetRef {
    public Object type;
    public Object index;
}

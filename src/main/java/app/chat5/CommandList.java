package app.chat5;

public class CommandList {
    public int size() { return 0; }

    public int get(int a0) { return 0; }

    public void removeAt(int a0) {}

    public CommandList() {
    }

    public CommandList(String a0) {
    }

    public void add(String a0) {}

    public void add(LabeledValue a0) {}

    public void clear() {}

    public void add(MenuItem a0) {}

    public void dispose() {}

    public Object elementAt(int a0) { return null; }

}

package app.chat4;

public class RosterState {
    public static Object petRoster;
}

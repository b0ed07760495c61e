package app.chat4;

public class RosterState {
    public static FriendList petRoster;
}

package app.chat;

public class AuxState {
}

package app.chat;

public class LIST_TEXT {
}

package app.chat;

public class ChatLine {
}

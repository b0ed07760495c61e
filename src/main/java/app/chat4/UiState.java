package app.chat4;

public class UiState {
    public static Object slotBar;
}

package app.chat4;

/** The input dialog (ReviveHandler) under the name that the trade window and the forms use. */
public class MenuList extends ReviveHandler {
}

package app.chat;

/** A tab of the in-game menu (TabBase) under the name these files use. */
public class BaseScreen extends TabBase {
}

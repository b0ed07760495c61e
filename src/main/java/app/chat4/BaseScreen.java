package app.chat4;

/** The screen base under the name the tabs use for it. */
public class BaseScreen extends TabBase {
}

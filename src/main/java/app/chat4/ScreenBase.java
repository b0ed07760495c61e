package app.chat4;

/** The screen base under the name the dialog and tutorial screens use for it. */
public class ScreenBase extends TabBase {
}

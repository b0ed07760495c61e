package app.chat4;

/**
 * Adds nothing to ProgressBarWidget. It is only a separate name for it.
 */
public class TextInput extends ProgressBarWidget {
}

package app.chat;

/** The UI text (ImageIds) under the name these files use. */
public class Strings extends ImageIds {
}

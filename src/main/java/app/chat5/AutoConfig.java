package app.chat5;

/** The name some files use for AutoPlayBot. */
public class AutoConfig extends AutoPlayBot {
}

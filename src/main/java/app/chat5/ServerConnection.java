package app.chat5;

/** The name some files use for Engine. */
public class ServerConnection extends Engine {
}

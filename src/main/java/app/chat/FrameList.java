package app.chat;

/** The frames (FrameData) registered for a map layer. */
public class FrameList extends CommandList {
}

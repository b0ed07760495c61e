package app.chat4;

public class AnimatedLayer {
    public int autoSize;
    public int cmdListName;
    public int chatEnabled;
    public int chatOffset;
    public int mode;
    public int chatLastIndex;
    public int frameIndex;
    public int clockDelay;
}

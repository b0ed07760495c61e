package unnamed;

public class Frame {
    public Image image;
    public TaggedValue tag;
    public Frame() {}
}

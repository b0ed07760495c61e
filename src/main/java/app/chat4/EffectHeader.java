package app.chat4;

/** A header of an effect file: its title and four sizes read from the data. */
public class EffectHeader {
    public int title;
    public int width;
    public int height;
    public int count;
    public int flags;

    public EffectHeader(int title, int width, int height, int count, int flags) {
        this.title = title;
        this.width = width;
        this.height = height;
        this.count = count;
        this.flags = flags;
    }
}

/*
 * Holds one frame's source layer and position; only the layer constructor sets index to 0 and both
 * coordinates from the image size.
 */
package app.chat5;

public final class FrameInfo  {

    public TileLayer source;
    public int index = -1;
    public short sourceX;
    public short sourceY;
    public int offset = 0;

    public FrameInfo() {
    }

    public FrameInfo(TileLayer var_source) {
        source = var_source;
        index = 0;
        sourceX = (short) TileLayer.getSize(source.image);
        sourceY = (short) TileLayer.getSize(source.image);
    }
}

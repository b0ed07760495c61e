package app.chat;

/** An animated map object: sequences of parts cut from one sheet. */
public class FrameData {
    public int offsetY;
    public EffectGroup[] sequences;
    public EffectPart[] parts;

    public FrameData(EffectGroup[] sequences, EffectPart[] parts, int offsetY) {
        this.sequences = sequences;
        this.parts = parts;
        this.offsetY = offsetY;
    }

    /** The sequence index shown at a frame. */
    public int getPart(int frame, int row, int col) {
        // Cycles through the sequences: with 3 of them, frame 7 gives 1; row and col are not used;
        // 0 when empty.
        return sequences.length == 0 ? 0 : frame % sequences.length;
    }

    public EffectGroup getSequence(int row, int col) {
        // Always the first sequence; row and col are not used, and at least one sequence must
        // exist.
        return sequences[0];
    }

    /** Draws sequence index at (x, y) from the sheet. */
    public void draw(Canvas g, int index, int x, int y, int transform, MathUtil2 sheet) {
        // index must be a valid sequence index, as getPart returns.
        EffectGroup group = sequences[index];
        for (int i = 0; i < group.parts.length; i++) {
            PackedKey k = group.parts[i];
            // Keys outside parts, or pointing at a null part, are skipped.
            if (k.key >= 0 && k.key < parts.length && parts[k.key] != null) {
                EffectPart p = parts[k.key];
                g.drawRegion(sheet, p.srcX, p.srcY, p.srcW, p.srcH, transform, x + k.dx, y + k.dy, 3);
            }
        }
    }
}

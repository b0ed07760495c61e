package unnamed;

/**
 * One indexed group of steps read out of an eff_ file.
 */
public final class FrameGroup {
    /**
     * Length is the group's step count read from the file.
     */
    public CellState[] parts;
}

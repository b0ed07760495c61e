/*
 * Holds six int grids, each built by Clock.create(4, 8), plus a MathUtil2 handler.
 */
package unnamed;

public final class GridBuffers
{

    public int gridA[][] = Clock.create(4, 8);
    public int gridB[][] = Clock.create(4, 8);
    public int gridC[][] = Clock.create(4, 8);
    public int gridD[][] = Clock.create(4, 8);
    public int gridE[][] = Clock.create(4, 8);
    public int gridF[][] = Clock.create(4, 8);
    public MathUtil2 handler;

}

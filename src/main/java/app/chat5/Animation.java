/*
 * Holds a frameCount; paintFrame returns 0 without drawing anything.
 */
package app.chat5;

public class Animation {
    public int frameCount;

    public int paintFrame(int a0, int a1, int a2, int a3, int a4, Canvas a5) { return 0; }

}

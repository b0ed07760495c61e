/*
 * Holds one global static flag, useSkills, shared by every reader; it starts false.
 */
package app.chat5;

public class Options {
    public static boolean useSkills;

}

/*
 * One shared flag, active, which is false until code sets it.
 */
package unnamed;

public class ScriptState {
    public static boolean active;
    public ScriptState() {}
}

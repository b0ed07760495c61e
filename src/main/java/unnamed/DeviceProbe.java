/*
 * A static enabled flag, false at start, beside a static probe method.
 */
package unnamed;

public class DeviceProbe {
    public static boolean enabled;
    public DeviceProbe() {}
    public static void probe() {}
}

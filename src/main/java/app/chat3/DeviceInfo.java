/*
 * Holds one shared int, sourceName, which starts at 0 and is not set in this class.
 */
package app.chat3;

public class DeviceInfo {
   public static int sourceName;

}

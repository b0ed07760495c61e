/*
 * Groups static, argument-less calls for change and update notices.
 */
package unnamed;

public class Notifier {
    public Notifier() {}
    public static void notifyChanged() {}
    public static void notifyUpdate() {}
    public static void refresh() {}
    public static void showNotice() {}
}

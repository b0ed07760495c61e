package unnamed;

public class PeriodicTasks {
    public PeriodicTasks() {}
    public static void run() {}
}

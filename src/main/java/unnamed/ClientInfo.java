/*
 * Holds one static detail int shared across the program, zero at start.
 */
package unnamed;

public class ClientInfo {
    public static int detail;
    public ClientInfo() {}
}

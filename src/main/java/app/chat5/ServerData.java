/*
 * Holds one static, untyped Object field, commandTable, shared program-wide; it starts null.
 */
package app.chat5;

public class ServerData {
    public static Object commandTable;

}

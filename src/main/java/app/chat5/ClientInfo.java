/*
 * One shared version number, which reads 0 until some code assigns it.
 */
package app.chat5;

public class ClientInfo {
    public static int version;

}

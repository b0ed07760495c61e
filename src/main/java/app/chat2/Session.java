/*
 * Keeps one shared Session, created at class load, that carries an extraData byte array.
 */
package app.chat2;

public class Session {
    public static Session current = new Session();

    public byte[] extraData;
}

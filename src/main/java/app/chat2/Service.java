/*
 * Service's getInstance() returns null, and request(int, short) does nothing when called.
 */
package app.chat2;

public class Service {

    public static Service getInstance() {
        return null;
    }

    public void request(int a0, short a1) {
    }
}

/*
 * Offers a static update() method whose body does nothing when called.
 */
package app.chat2;

public class Sound {

    public static void update() {
    }
}

/*
 * A BoardLayout subclass adding one public no-argument updateAll method.
 */
package app.chat2;

public class MessageHandler extends BoardLayout {

    public void updateAll() {
    }
}

/*
 * onChange is a callback hook whose body does nothing here.
 */
package app.chat5;

public class ChatListener {
    public void onChange() {}

}

/*
 * Offers a static sendPending entry point that takes one String.
 */
package app.chat5;

public class TemMidlet {
    public static void sendPending(String a0) {}

}

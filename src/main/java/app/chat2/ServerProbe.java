/*
 * Declares the empty class ServerProbe, which has no fields or methods.
 */
package app.chat2;

public class ServerProbe {
}

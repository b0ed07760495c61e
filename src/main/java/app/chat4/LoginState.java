/*
 * A single static boolean flag, isActive, shared by all code.
 */
package app.chat4;

public class LoginState {
    public static boolean isActive;
}

/*
 * Holds one shared static flag, active, which stays false until some code sets it.
 */
package app.chat2;

public class PetState {
    public static boolean active;
}

/*
 * A class in package app.chat5 that declares no members.
 */
package app.chat5;

public class chat5 {
}

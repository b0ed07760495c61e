/*
 * Declares no methods, so implementing it only adds this type to a class.
 */
package app.chat2;

public interface Tagged {
}

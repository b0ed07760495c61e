/*
 * Declares no methods, so implementing it adds no obligations.
 */
package app.chat3;

public interface Renderable {
}

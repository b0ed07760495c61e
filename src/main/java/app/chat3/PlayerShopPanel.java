/*
 * A Scene subtype with no members of its own, so all of its behaviour comes from Scene.
 */
package app.chat3;

public class PlayerShopPanel extends Scene {
}

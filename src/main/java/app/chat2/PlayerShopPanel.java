/*
 * A subtype of BoardLayout with no members of its own, so it inherits all of its behaviour.
 */
package app.chat2;

public class PlayerShopPanel extends BoardLayout {
}

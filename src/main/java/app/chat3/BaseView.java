/*
 * Declares an empty base class with no members.
 */
package app.chat3;

public class BaseView {

}

/*
 * Declares the SCENE_READY type with no fields or methods of its own.
 */
package app.chat4;

public class SCENE_READY {
}

/*
 * Keeps one static ItemList of scene items, created when the class loads.
 */
package app.chat2;

public class SceneObjects {
    public static ItemList items = new ItemList("scene items");
}

/*
 * Holds a single static boolean flag, needsRepaint, which is false until set.
 */
package app.chat2;

public class Renderer {
    public static boolean needsRepaint;
}

/*
 * Two counters that subclasses inherit: a command delay and the current frame.
 */
package app.chat2;

public class BaseEntity {

    public int cmdDelay;
    public int currentFrame;
}

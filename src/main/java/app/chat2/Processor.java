/*
 * Abstract base: subclasses implement start and handle(Graphics); the active flag is public.
 */
package app.chat2;

public abstract class Processor {
    public boolean active;

    public abstract void start();

    public abstract void handle(Graphics graphics);
}

/*
 * Abstract unit of work with a public enabled flag; subclasses implement run, and runWith taking a
 * Canvas.
 */
package app.chat;

public abstract class Task {
  public boolean enabled;

  public abstract void run();

  public abstract void runWith(Canvas view);
}

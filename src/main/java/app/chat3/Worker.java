/*
 * Abstract task with a public active flag, run alone or with a Canvas.
 */
package app.chat3;

public abstract class Worker {
   public boolean active;

   public abstract void run();

   public abstract void runWith(Canvas canvas);
}

/*
 * Provides a single static Object, created when the class initializes, that code can synchronize
 * on as a shared monitor.
 */
package app.sync2;

public abstract class Locks
{
   public static final Object LOCK;

   static {
      LOCK = new Object();
   }
}

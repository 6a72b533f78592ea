/*
 * Each run first sets the running thread's priority to 0, then runs the wrapped task.
 */
package app.thread;

final class PriorityRunnable implements Runnable {
    private final Runnable task;
    public PriorityRunnable(Runnable runnable, int i) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        this.task.run();
    }
}

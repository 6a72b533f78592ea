/*
 * Makes threads from the platform default ThreadFactory; each runs its task through
 * PriorityRunnable and is named with the one string given at construction.
 */
package app.thread;

import androidx.annotation.RecentlyNonNull;

import e5.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    private final String name;
    public NamedThreadFactory(@RecentlyNonNull String str) {
        Preconditions.checkNotNull(str, "Name must not be null");
        this.name = str;
    }
    @Override
    @RecentlyNonNull
    public final Thread newThread(@RecentlyNonNull Runnable runnable) {
        Thread newThread = this.threadFactory.newThread(new PriorityRunnable(runnable, 0));
        // Every thread from one factory gets this same name.
        newThread.setName(this.name);
        return newThread;
    }
}

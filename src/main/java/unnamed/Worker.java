/*
 * Queues tasks in a shared static Vector and runs them in submission order on one background
 * thread, started by the first submit; submit appends and notifies under the Vector's lock, while
 * run waits on it whenever the queue is empty.
 */
package unnamed;

import java.util.Vector;

/**
 * Runs the submitted tasks one after another on one background thread.
 */
public final class Worker implements Runnable {
    private static final Vector tasks = new Vector();
    /**
     * Set once by the first submit and never cleared, so later submits reuse this thread.
     */
    private static Thread thread = null;
    
    private Worker() {
    }
    
    public static void submit(Runnable task) {
        synchronized (tasks) {
            tasks.addElement(task);
            if (null == thread) {
                thread = new Thread(new Worker());
                thread.start();
            }
            tasks.notify();
        }
    }
    
    public void run() {
        while (true) {
            Runnable task;
            synchronized (tasks) {
                while (tasks.isEmpty()) {
                    try {
                        tasks.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Taking index 0 keeps first-in, first-out order.
                task = (Runnable) tasks.elementAt(0);
                tasks.removeElementAt(0);
            }
            // A failing task is reported and the next one still runs.
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}

/*
 * Wraps another Executor so each submitted task runs inside SafeRunnable. SafeRunnable catches any
 * Exception the task throws and logs it instead of letting it reach the delegate's thread; Errors
 * are not caught.
 */
package transport;

import java.util.concurrent.Executor;

import logging.Log;

class ExecutorWrapper implements Executor {

    private final Executor delegate;

    ExecutorWrapper(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable runnable) {
        delegate.execute(new SafeRunnable(runnable));
    }

    static class SafeRunnable implements Runnable {
        private final Runnable runnable;

        SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Exception e) {
                Log.error("Executor",
                    "Background execution failure.",
                    e);
            }
        }
    }
}

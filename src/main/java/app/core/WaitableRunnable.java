package app.core;

/**
 * Wraps a task so other threads can block until it has run. When signalOnRun is false, markDone
 * must be called separately or await never returns.
 */
public final class WaitableRunnable implements Runnable {

	private boolean     done;
	private final Runnable task;
	private boolean signalOnRun = true;

	public WaitableRunnable(Runnable task) {
		this.task = task;
	}
	

	public WaitableRunnable (final Runnable task, boolean signalOnRun) {
		this.task = task;
		this.signalOnRun = signalOnRun;
	}

	@Override
	public void run() {
		try {
			task.run();
		} finally {
			// Signalled even if the task throws, so await does not keep blocking.
			if(signalOnRun) markDone();
		}
	}

	/**
	 * Blocks until {@link #run()} has been called.
	 */
	public void await () {
		synchronized (this) {
			while (!this.done) {
				try {
					this.wait();
				} 
				catch (InterruptedException ignored) {}
			}
		}
	}
	
	/**
	 * Blocks until {@link #run()} has been called or the timeout has elapsed.
	 */
	public void awaitWithTimeout (final int timeout) {
		synchronized (this) {
			while (!this.done) {
				try {
					this.wait(timeout);
					// Returns after the first wake-up, whether notified or timed out, so this returns
					// after at most one timeout in milliseconds. A timeout of 0 waits until
					// notified.
					break;
				} 
				catch (InterruptedException ignored) {}
			}
		}
	}
			
	
	public void markDone() {
		synchronized (this) {
			done = true;
			this.notifyAll();
		}
	}

}

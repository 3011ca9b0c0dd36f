/*
 * Wraps a replaceable Handler so callers can post runnables or send messages, at the back or the
 * front of the queue, without a null check of their own; each method returns false or null when no
 * handler is set and otherwise forwards to the Handler.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

public class HandlerHolder {
	
	Handler handler = null;
	public HandlerHolder(Handler owner) {
		this.handler = owner;
	}
	
	public void setHandler(Handler owner) {
		this.handler = owner;
	}
	
	public boolean hasHandler(){
		return this.handler!=null;
	}
	
	public Handler getHandler() {
		return this.handler;
	}
	
	/**
	 * Returns the thread of the handler's Looper, which is the thread that runs the posted work.
	 */
	public Thread getThread2() {
		if (this.handler != null) {
			return this.handler.getLooper().getThread();
		}
		return null;
	}

	public boolean post(final Runnable run) {
		if(this.handler!=null) {
			return this.handler.post(run);
		}
		return false;
	}
	
	public boolean sendAtFront(final Message msg) {
		if(this.handler!=null) {
			return this.handler.sendMessageAtFrontOfQueue(msg);
		}
		return false;
	}
	public boolean send(final Message msg) {
		if(this.handler!=null) {
			return this.handler.sendMessage(msg);
		}
		return false;
	}
	
	public boolean postAtFront(final Runnable run) {
		if (this.handler != null) {
			return this.handler.postAtFrontOfQueue(run);
		}
		return false;
	}
	
	
}

/*
 * Holds one process-wide wrapper around a BumpInterface; the first getInstance call fixes the
 * interface, later arguments are ignored, and both callbacks do nothing.
 */
package app.core;

import com.thirdparty.bumpapi.BumpInterface;

public class BumpClient {
	private BumpInterface bump;
	private static BumpClient instance;

	private BumpClient(BumpInterface bump) {

		this.bump = bump;

	}

	public static synchronized BumpClient getInstance(BumpInterface bump) {
		if (instance == null) {
			instance = new BumpClient(bump);
		}
		return instance;
	}

	public void onStatus(int status, String msg) {
	}

	public void onData(byte[] data) {
	}
}

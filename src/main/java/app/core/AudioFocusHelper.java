/*
 * Wraps the system AudioManager so callers can request and give back audio focus without checking
 * it for null themselves; requestFocus and abandonFocus only delegate to the longer-named methods.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and gives back audio focus for recording and playback.
 */
public class AudioFocusHelper {

	private final AudioManager audioManager;

	public AudioFocusHelper(Context context) {
		// getSystemService may return null, so every method below checks audioManager first.
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/** True when the focus was granted. */
	public boolean requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
		// False both when there is no AudioManager and when the request is not granted outright,
		// so a false result alone does not tell these cases apart.
		return audioManager != null && audioManager.requestAudioFocus(listener, streamType, durationHint)
				== AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	public boolean requestFocus(AudioManager.OnAudioFocusChangeListener listener, int streamType, int durationHint) {
		return requestAudioFocus(listener, streamType, durationHint);
	}

	public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
		if (audioManager != null) {
			audioManager.abandonAudioFocus(listener);
		}
	}

	public void abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
		abandonAudioFocus(listener);
	}
}

/*
 * Records microphone audio as AAC in an MPEG-4 container for script code, reporting results
 * through optional onSuccess and onFailure callbacks. The constructor takes a target file and a
 * callback table. start checks the record permission, requests audio focus, renames the target to
 * an .m4a path and starts the recorder. stop finalizes the recording and posts a new file object
 * to onSuccess. Every failure posts a message to onFailure after resetting the recorder, which
 * also gives up focus. Losing focus stops recording, and release frees the recorder.
 */
package app.core;

import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioRecorder extends KonyJSObject
  implements MediaRecorder.OnErrorListener
{
  private MediaRecorder recorder = null;
  private AudioFocusHelper focusHelper = null;
	private boolean recording = false;
  /**
   * Lets resetRecorder run only once per recording; start clears it after its own reset.
   */
  private boolean resetDone = false;
  /**
   * Computed on the first start only, so later starts write to the same path.
   */
  private String outputPath = null;
  private File outputDir = null;
  /**
   * Both stay null unless the second constructor argument is a LuaTable.
   */
  Object onSuccess = null;
  Object onFailure = null;
  private boolean hasAudioFocus = false;

  private AudioManager.OnAudioFocusChangeListener focusListener = null;
  

public AudioRecorder(Object[] args, long objectId)
{
		setJSObject(objectId);
    
    recorder = new MediaRecorder();

    recorder.setOnErrorListener(this);
    parseCallbacks(args);
    // args[0] must be a KonyFile; its File is the one appendExtension later renames.
    outputDir = ((KonyFile)args[0]).getFile();
    focusHelper = new AudioFocusHelper(KonyMain.getAppContext()); 
}

  private void createFocusListener(){
    focusListener = new AudioManager.OnAudioFocusChangeListener(){
    @Override
    public void onAudioFocusChange(int focusChange) {
      // Permanent and transient loss stop recording, while ducking only clears the flag and keeps
      // recording.
      switch(focusChange){  
        case AudioManager.AUDIOFOCUS_GAIN: 
            hasAudioFocus = true;
            break;   
        case AudioManager.AUDIOFOCUS_LOSS:
            hasAudioFocus = false;
            stop();
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            hasAudioFocus = false;
            stop();
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            hasAudioFocus = false;
            break;
        }
     }
    };
  }


  @Override
  public void onError(MediaRecorder mr, int what, int extra) {
    KonyApplication.getLogger().log(0, "MediaRecorder", 
      "MediaRecorder-Error Media Error Listener called");
    String errorString = null;

    // Any other error code leaves errorString null, so no callback fires and recording stays true.
    if(what == MediaRecorder.MEDIA_ERROR_SERVER_DIED ) {
      errorString = "MEDIA_ERROR_SERVER_DIED";
    } 
    
    if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) { 
      errorString = "MEDIA_RECORDER_ERROR_UNKNOWN";
    }

    if(errorString != null) {
    recording = false;

    this.notifyError(onFailure, errorString);
    }
  }

  public void start() {

    try{
     // If the permission check throws, start reports PermissionDenied and returns before touching
     // the recorder.
     RuntimePermissions.ensurePermission(256, "denied");//Check Record Permission
    }catch(Exception e){
      KonyApplication.getLogger().log(0, "MediaRecorder", "Permission Denied");
      notifyError(onFailure, "PermissionDenied");
      return;
    }

		// Calling start while already recording does nothing.
		if ((recorder != null) && !recording) {


      hasAudioFocus = requestFocus();
      if(hasAudioFocus) {

        try {
          

          if (outputPath == null) {
            // For example, /x/clip.wav is renamed to /x/clip.m4a, and /x/clip becomes /x/clip.m4a.
            outputPath = appendExtension(this.outputDir, "m4a");
          }

          // Resetting first returns the recorder to its initial state, and the setters follow the
          // order MediaRecorder requires: source, format, file, encoder.
          recorder.reset();
          resetDone = false;
          recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
          recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
          recorder.setOutputFile(outputPath);
          recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

          recorder.prepare();
          recorder.start();
          recording = true;

          } catch(FileNotFoundException e) {
            this.notifyError(onFailure, e.getMessage());
          } catch (IOException e) {
            this.notifyError(onFailure, e.getMessage());
          } catch (IllegalStateException e) {
            this.notifyError(onFailure, "Recorder started in Illegal State");
     
          }
       } else {
         this.notifyError(onFailure, "Record Focus not Granted");
       }
      }
    }

    private void resetRecorder() {

      if(recorder != null && !resetDone) {
        abandonFocus();
        recorder.reset();
        resetDone = true;
      }
    }
 
	public void stop() {
		if ((recorder != null) && recording) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				recording = false;
				this.notifyError(onFailure, "Recording stopped before any audio was captured");
				return;
			}
      // Wraps outputPath in a new script-side file object, which is passed to onSuccess.
      KonyFile newFile = (KonyFile)KonyJSVM.
          createJSObject("kony.io.File", new Object[] {new File(outputPath)});
			this.notifySuccess(onSuccess, newFile);
			 recording = false;
       resetRecorder();
		}
	}


	private void parseCallbacks(Object[] args)
  {
		if ((args.length > 1) && (args[1] != null) && (args[1] instanceof LuaTable))
    {
			LuaTable callbacks = (LuaTable)args[1];

			onSuccess = callbacks.getTable("onSuccess");
			onFailure = callbacks.getTable("onFailure");

		}
  }

    public void release()
    {

  // Because recorder becomes null, a second release does nothing.
  if (recorder != null) {
    if(recording) {
      this.stop();
    }
    resetRecorder();
    recorder.release();
    focusListener = null;
    recorder = null;
    outputDir = null;
   }
  }
    
  private void notifyError(Object callback, String fError) {

    resetRecorder();

      // The handler receives the callback as obj and the error text under key0.
      if (callback != LuaNil.nil) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = callback;
        Bundle bundle = new Bundle(0);
        bundle.putSerializable("key0", fError);
        message.setData(bundle);
        KonyMain.getActContext(); 
        KonyMain.getHandler().sendMessage(message);
      }
  }

  private void notifySuccess(Object callback, KonyFile newFile) {

    if (callback != LuaNil.nil) {
      Message message = Message.obtain();
      message.what = 1;
      message.obj = callback;
      Bundle bundle = new Bundle(0);
      bundle.putSerializable("key0", newFile);
      message.setData(bundle);
      KonyMain.getActContext();
      KonyMain.getHandler().sendMessage(message);
    }

  }

  /**
   * The listener is created once and reused, so abandonFocus releases the same listener that
   * requested focus.
   */
  private boolean requestFocus() {
    if(focusListener == null){
      createFocusListener();
    }
     hasAudioFocus = focusHelper.requestAudioFocus(focusListener, 
      AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      return hasAudioFocus;
  }

  private void abandonFocus() {
     // If focus was never requested, there is nothing to abandon.
     if (focusListener != null) {
          focusHelper.abandonAudioFocus(focusListener);
          hasAudioFocus = false;
     }
  }
 /**
  * Renames the file on disk and returns the new path, or null if the file is null or the rename
  * fails.
  */
 private String appendExtension(File file, String extension) {

    String newPath = null;

  if (file != null) {

      String fileExtension = getExtension(file.getName());

      if(fileExtension.equals("")) {
        // With no extension the new one is simply appended; otherwise only the final extension is
        // replaced, quoted so dots are not treated as regex wildcards.
        newPath = file + "." + extension;
      }
      else {
        newPath = file.toString()
        .replaceFirst(Pattern.quote("." + fileExtension)+ "$",
         Matcher.quoteReplacement("." + extension));
      }
      if (file.renameTo (new File(newPath))) {
        return newPath;
    }
  }
  return null;
}


private String getExtension(String filePath) {
        String extension = "";
        int dot = filePath.lastIndexOf('.');
        // dot > 0 skips names like .profile, and the upper bound skips a trailing dot, so "a."
        // yields "" while "a.wav" yields "wav".
        if (dot > 0 && dot < filePath.length() - 1) {
            extension = filePath.substring(dot + 1);
        }
        return extension;
    }

}

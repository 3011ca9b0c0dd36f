/*
 * Plays a local file or URL through Android MediaPlayer for a script object. The constructor loads
 * the source and starts asynchronous preparation. play then either queues a start for onPrepared
 * or starts playback at once. Boolean fields track the preparation cycle, and these fields are
 * shared with the audio-focus listener, the noisy-output receiver and a once-per-second progress
 * timer. Completion, error and progress are posted as Messages to the KonyMain handler. stop and
 * errors run reset, which ends the cycle, and release frees the player for good.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerWrapper extends KonyJSObject implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener{

	/**
	 * Marks that no source was recognised; compared with sourceType in loadSource.
	 */
	private static int sUnset=-1;
	private MediaPlayer player=null;
	private AudioFocusHelper audioFocus=null;

	/**
	 * prepared holds from onPrepared until the next reset, and preparing from prepareAsync until
	 * onPrepared. pendingStart queues a start for onPrepared. released makes reset run only once
	 * per preparation.
	 */
	private boolean prepared=false;
	private boolean pausedByUser=false;
	private boolean pendingStart=false;
	private boolean preparing=false;
	private boolean released=false;
	private boolean ducked=false;
	private boolean pausedForFocusLoss=false;
	private boolean wasPlayingBeforeLoss=false;

	private KonyFile dataSource=null;
	private String sourceUrl=null;
	private int sourceType=-1;
	/**
	 * Plays left including the current one; -1 repeats forever and 0 makes startPlayback stop
	 * instead of start. Example: play(3) ends with 3, so restart(2); it ends with 2, so
	 * restart(1); it ends with 1 and does not restart, giving three plays.
	 */
	private int repeatCount=1;

	/**
	 * Last requested volume, kept unclamped; the focus listener restores it after ducking.
	 */
	private float volume=1;
	Object progressCallback=null;
	Object completionCallback=null;
	Object errorCallback=null;
	private Timer progressTimer=null;
	private boolean hasAudioFocus=false;

	private AudioManager.OnAudioFocusChangeListener focusListener=null;
	private NoisyReceiver noisyReceiver=null;
	private IntentFilter noisyFilter=null;
	/**
	 * Static, so all instances share it; each successful construction overwrites it. The noisy
	 * receiver is registered and unregistered through it.
	 */
	static private Context appContext;

	public MediaPlayerWrapper(Object[] sources,long jsPtr){
		this.player=new MediaPlayer();
		this.player.setOnPreparedListener(this);
		this.player.setOnCompletionListener(this);
		this.player.setOnErrorListener(this);
		// When no source loads, construction stops here and the remaining setup is skipped.
		if(!parseSource(sources)){
			return;
		}
		setJSObject(jsPtr);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.setVolume((float)volume);
		MediaPlayerWrapper.appContext=KonyMain.getAppContext();
		audioFocus=new AudioFocusHelper(MediaPlayerWrapper.appContext);
	}

	private boolean parseSource(Object[] sources){
		// A KonyFile selects type 1 and a String selects type 2; anything else leaves sourceType
		// at -1, and loadSource then returns false.
		if(sources[0] instanceof KonyFile){
			sourceType=1;
			dataSource=((KonyFile)sources[0]);
		}
		if(sources[0] instanceof String){
			sourceType=2;
			sourceUrl=(String)sources[0];
		}
		return loadSource(sourceType);
	}

	private boolean loadSource(int type){
		boolean bRetValue=false;

		if(player==null ||(type==sUnset)){
			return false;
		}
		FileInputStream inputStream=null;
		try{
			// The file is passed as a descriptor, and the stream is closed in finally whatever the
			// outcome.
			if(type==1){
				File file=dataSource.getFile();
				inputStream=new FileInputStream(file);
				player.setDataSource(inputStream.getFD());
				startPreparing();
				bRetValue=true;
			}else if(type==2){
				player.setDataSource(sourceUrl);
				startPreparing();
				bRetValue=true;
			}
		}catch(FileNotFoundException ex){
			KonyApplication.getLogger().log(0,"MediaServer",ex.getMessage());
		}catch(IllegalStateException ex){
			KonyApplication.getLogger().log(0,"MediaServer","MediaPlayer-started in an Illegal State");
		}catch(IllegalArgumentException ex){
			KonyApplication.getLogger().log(0,"MediaServer","Illegal Argument Passed to create,File/URL is not  valid");
		}catch(IOException ex){
			KonyApplication.getLogger().log(0,"MediaServer",ex.getMessage());
		}finally{
			CommonUtil.closeQuietly((Closeable)inputStream);
		}
		return bRetValue;
	}


	@Override
	public void onCompletion(MediaPlayer player){
		KonyApplication.getLogger().log(0,"MediaServer","MediaServer-onComplete OnPlayBackCompleted");
		sendCompletion(this.completionCallback);
		if(repeatCount==-1){
			restart(-1);
		}else if(repeatCount>1){
			restart(--repeatCount);
		}
	}

	/**
	 * Clearing released lets a later reset run again. Playback starts here only if a start was
	 * queued by stop() or by a play while preparing.
	 */
	@Override
	public void onPrepared(MediaPlayer player)throws IllegalStateException{
		KonyApplication.getLogger().log(0,"MediaServer","MediaServer-onPrepared Media Prepared Listener called");
		this.prepared=true;
		this.preparing=false;
		this.released=false;
		try{
			if(this.pendingStart){
				this.pendingStart=false;
				startPlayback();
			}
		}catch(IllegalStateException ex){
			KonyApplication.getLogger().log(0,"MediaServer","MediaPlayer-started in an Illegal State");
			throw ex;
		}
	}

	@Override
	public boolean onError(MediaPlayer player,int what,int extra){
		// Later checks overwrite earlier matches. With extra MEDIA_ERROR_TIMED_OUT and what
		// MEDIA_ERROR_SERVER_DIED the result is MEDIA_ERROR_SERVER_DIED, and MEDIA_ERROR_UNKNOWN
		// is used only when nothing else matched. Returning true tells MediaPlayer the error is
		// handled, so onCompletion is not called.
		String err=null;

		if(extra==MediaPlayer.MEDIA_ERROR_IO){
			err="MEDIA_ERROR_IO";
		}
		if(extra==MediaPlayer.MEDIA_ERROR_TIMED_OUT){
			err="MEDIA_ERROR_TIMED_OUT";
		}
		if(what==MediaPlayer.MEDIA_ERROR_SERVER_DIED){
			err="MEDIA_ERROR_SERVER_DIED";
		}
		if(extra==MediaPlayer.MEDIA_ERROR_UNSUPPORTED){
			err="MEDIA_ERROR_UNSUPPORTED";
		}
		if(err==null&&what==MediaPlayer.MEDIA_ERROR_UNKNOWN){
			err="MEDIA_ERROR_UNKNOWN";
		}
		if(extra==MediaPlayer.MEDIA_ERROR_MALFORMED){
			err="MEDIA_ERROR_MALFORMED";
		}

		// sendError resets the playback state even without a callback. Codes that match nothing
		// send a null message and are not logged.
		sendError(this.errorCallback,err);
		if(err!=null){
			KonyApplication.getLogger().log(0,"MediaServer","MediaServer-OnError "+err);
		}
		return true;
	}

	/**
	 * Creates the {@link AudioManager.OnAudioFocusChangeListener}.
	 */
	private void createFocusListener(){
		this.focusListener=new AudioManager.OnAudioFocusChangeListener(){
			@Override
			public void onAudioFocusChange(int focusChange){
				switch(focusChange){
				case AudioManager.AUDIOFOCUS_GAIN:{
					MediaPlayerWrapper.this.hasAudioFocus=true;
					if(MediaPlayerWrapper.this.prepared){
						// Playback resumes only after a transient loss that interrupted it.
						// AUDIOFOCUS_LOSS never sets pausedForFocusLoss, so regaining focus leaves
						// the player paused.
						if(MediaPlayerWrapper.this.pausedForFocusLoss){
							if(MediaPlayerWrapper.this.wasPlayingBeforeLoss){
								MediaPlayerWrapper.this.startPlayback();
							}
							MediaPlayerWrapper.this.pausedForFocusLoss=false;
						}
						if(MediaPlayerWrapper.this.ducked){
							MediaPlayerWrapper.this.setVolume(MediaPlayerWrapper.this.volume);
							MediaPlayerWrapper.this.ducked=false;
						}
					}
					break;
				}
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
					MediaPlayerWrapper mediaPlayerWrapper=MediaPlayerWrapper.this;
					mediaPlayerWrapper.hasAudioFocus=false;
					MediaPlayerWrapper.this.ducked=true;
					// Mutes the player but leaves the volume field untouched, so the GAIN branch
					// can restore it.
					MediaPlayerWrapper.this.player.setVolume(0,0);
					break;
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
					MediaPlayerWrapper.this.hasAudioFocus=false;
					// Recorded before pausing so the GAIN branch knows whether to resume.
					MediaPlayerWrapper.this.wasPlayingBeforeLoss=MediaPlayerWrapper.this.player.isPlaying();
					MediaPlayerWrapper.this.pausedForFocusLoss=true;
					MediaPlayerWrapper.this.pause();
					break;
				case AudioManager.AUDIOFOCUS_LOSS:
					MediaPlayerWrapper.this.hasAudioFocus=false;
					MediaPlayerWrapper.this.pause();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void setTable(Object key,Object value){

		// Only the volume key with a non-nil value is handled, and that value must be a Double;
		// other keys are ignored.
		if((((String)key).intern()=="volume")&&(value!=LuaNil.nil)){
			float vol=Float.valueOf(((Double)value).floatValue());
			setVolume(vol);
		}
	}

	private boolean isPlaying(){
		boolean playing=false;
		if(null!=player){
			playing=player.isPlaying();
		}
		return playing;
	}

	@Override
	public Object getTable(Object key){
		Object value=null;
		// Interning lets == match the literals; unknown keys fall through to the superclass.
		String keyAsStr=((String)key).intern();
		if(keyAsStr=="isPlaying"){
			value=this.isPlaying();
		}else if(keyAsStr=="volume"){
			value=this.getVolume();
		}else if(keyAsStr=="data"){
			// After release sourceType is -1, so data reads as null.
			if(sourceType==1){
				return dataSource;
			}else if(sourceType==2){
				return sourceUrl;
			}else{
				value=null;
			}
		}else if(keyAsStr=="duration"){
			// Duration is in seconds and stays 0 until the media is prepared.
			return this.getDuration();
		}else{
			value=super.getTable(key);
		}
		return value;
	}

	private Double getVolume(){
		double vol=0;

		// Once the player is released this reports 0.
		if(this.player!=null){
			vol=volume;
		}
		return new Double(vol);
	}

	private void restart(int repeats){
		// Seeks to the start and reuses play, which starts only when the player is prepared and
		// not playing.
		if(this.player!=null&&this.prepared){
			this.player.seekTo(0);
			play(repeats);
		}
	}

	private int getCurrentPosition(){
		int pos=0;
		if(this.player!=null&&this.prepared){
			pos=this.player.getCurrentPosition();
		}
		pos=CommonUtil.millisToSeconds(pos);
		return pos;
	}
	private Double getDuration(){

		int duration=0;
		if(this.player!=null&&this.prepared){
			duration=this.player.getDuration();
		}
		duration=CommonUtil.millisToSeconds(duration);
		return new Double(duration);
	}

	private void setVolume(float vol){
		// the player gets the clamped value, the stored volume keeps the requested one
		float clamped=vol;
		// Example: 1.5 sends 1.0 to the player and stores 1.5, and -0.2 sends 0. After release
		// nothing is stored.
		if(vol> 1)
			clamped=1;
		if(vol < 0)
			clamped=0;
		if(this.player != null){
			this.volume=vol;
			this.player.setVolume(clamped,clamped);
		}
	}

	private void startPreparing()throws IllegalStateException{
		try{
			// preparing is set only when prepareAsync returned without throwing.
			this.player.prepareAsync();
			this.preparing=true;
		}catch(IllegalStateException ex){
			KonyApplication.getLogger().log(0,"MediaServer","MediaPlayer-Prepared in an Illegal State");
			throw ex;
		}
	}

	private void startPlayback()throws IllegalStateException{
		if((this.player==null)||!this.prepared){
			return;
		}
		try{
			// Focus is requested on every start; if it is refused, nothing starts and no callback
			// fires.
			this.hasAudioFocus=requestAudioFocus();
			if(this.hasAudioFocus){
				// pause leaves the timer and the noisy receiver running, so they are set up only
				// on a start that does not follow a pause.
				if(!this.pausedByUser){
					registerNoisyReceiver();
					startProgressTimer();
				}
				if(this.repeatCount==0)stop();
				else{
					this.player.start();
					this.pausedByUser=false;
				}
			}
		}catch(IllegalStateException ex){
			KonyApplication.getLogger().log(0,"MediaServer","MediaPlayer-Prepared in an Illegal State");
			throw ex;
		}
	}

	/*
	 * Calls Android APIs and prepares MediaPlayer
	 */
	public void play(int repeats){
		// There are three paths. While preparing, the start is queued. After stop (not prepared,
		// pendingStart set), the player prepares again and onPrepared starts it. When prepared and
		// idle, playback starts now. A playing player ignores the call and keeps its repeat count,
		// and any other state does nothing.
		try{
			if(this.player==null){
				return;
			}
			// asked for while the player prepares, playback starts from onPrepared
			if(this.preparing){
				this.repeatCount=repeats;
				this.pendingStart=true;
				return;
			}
			boolean scheduled=!this.prepared&&this.pendingStart;
			if(scheduled){
				this.repeatCount=repeats;
				startPreparing();
			}else{
				if(this.prepared){
					if(!this.player.isPlaying()){
						this.repeatCount=repeats;
						startPlayback();
					}
				}
			}
		}catch(IllegalStateException ex){
			KonyApplication.getLogger().log(0,"MediaServer","MediaPlayer Started in IllegalState");
			sendError(errorCallback,"MediaPlayer Started in IllegalState");
		}
	}

	private void registerNoisyReceiver(){
		if(this.noisyReceiver==null){
			this.noisyReceiver=new NoisyReceiver();
			this.noisyFilter=new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
		}
		// Registration happens on every call, not only when the receiver is first created.
		appContext.registerReceiver(this.noisyReceiver,this.noisyFilter);
	}

	private boolean requestAudioFocus(){
		if(this.focusListener==null){
			this.createFocusListener();
		}
		this.hasAudioFocus=this.audioFocus.requestFocus(this.focusListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
		return this.hasAudioFocus;
	}

	private class NoisyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context,Intent intent){
			// This broadcast arrives when audio output is about to fall back to the speaker, such
			// as when headphones are unplugged.
			if(intent.getAction().equals("android.media.AUDIO_BECOMING_NOISY")){
				MediaPlayerWrapper.this.pause();
			}
		}
	}

	private void unregisterNoisyReceiver(){
		try{
			if(this.noisyReceiver!=null){
				appContext.unregisterReceiver(this.noisyReceiver);
			}
		}catch(Exception ex){
			KonyApplication.getLogger().log(0,"MediaServer","Noisy receiver not yet registered");
		}
	}

	/**
	 * Abandons audio focus and clears the ducked state.
	 */
	private void abandonAudioFocus(){
		if(this.focusListener!=null){
			this.audioFocus.abandonFocus(this.focusListener);
			this.hasAudioFocus=false;
			this.ducked=false;
		}
	}

	private void startProgressTimer(){
		// cancel a timer left from a previous start
		stopProgressTimer();
		this.progressTimer=new Timer();
		TimerTask task=new TimerTask(){
			int lastPosition=0;
			// Captured once when the timer starts, in seconds, so a duration of 0 means no
			// progress is ever sent.
			int duration=MediaPlayerWrapper.this.getDuration().intValue();

			@Override
			public void run(){
				// track position
				MediaPlayer mp=MediaPlayerWrapper.this.player;
				try{
					if((mp!=null)&&mp.isPlaying()){
						// update position
						if(this.lastPosition<this.duration){
							this.lastPosition=CommonUtil.millisToSeconds(mp.getCurrentPosition());
							KonyApplication.getLogger().log(0,"MediaServer",String.valueOf(this.lastPosition));
							MediaPlayerWrapper.this.sendProgress(MediaPlayerWrapper.this.progressCallback,this.lastPosition);
						}
					}
				}catch(IllegalStateException ex){
					// the player was released while this tick ran
				}
			}
		};
		// start timer immediately
		this.progressTimer.schedule((TimerTask)task,(long)0,(long)1000);
	}

	private void stopProgressTimer(){
		if(this.progressTimer!=null){
			this.progressTimer.cancel();
		}
		this.progressTimer=null;
	}


	/*
	 * Pauses the Playback
	 */
	public void pause(){
		// The focus listener and the noisy receiver also call this, so their pauses also set
		// pausedByUser.
		if((this.player!=null)&&this.prepared){
			if(this.player.isPlaying()){
				this.player.pause();
				this.pausedByUser=true;
			}
		}
	}

	/*
	 * Stops the Playback Also unregisters receiver
	 */
	public void stop(){
		// Setting pendingStart after stopping lets the next play prepare again and start from
		// onPrepared.
		if((this.player==null)||!this.prepared){
			return;
		}
		this.player.stop();
		this.pendingStart=true;
		reset();
	}
	public void reset(){
		// After one reset, further calls do nothing until onPrepared clears released. The repeat
		// count returns to 1.
		if(this.player==null||this.released){
			return;
		}
		this.prepared=false;
		this.preparing=false;
		this.pausedByUser=false;
		this.released=true;
		this.repeatCount=1;

		// cancel timer if active
		stopProgressTimer();
		// abandon audio focus if active
		abandonAudioFocus();
		// unregister on-noisy receiver
		unregisterNoisyReceiver();
	}

	/*
	 * Releases all resources
	 */
	public void release(){
		// With player null, every public method returns early, so the wrapper cannot be reused.
		if(this.player!=null){
			reset();
			this.player.release();
			this.sourceType=-1;
			this.dataSource=null;
			this.sourceUrl=null;
			this.focusListener=null;
			this.noisyReceiver=null;
			this.noisyFilter=null;
			this.player=null;
		}
	}

	public void seekTo(int msec){
		// The argument is treated as seconds and converted to milliseconds before seeking.
		int pos=msec;
		if((this.player!=null)&&this.prepared){
			pos=CommonUtil.secondsToMillis(pos);
			this.player.seekTo(pos);
		}
	}

	public void setCallbacks(Object pCB,Object cCB,Object eCB){
		// Callbacks are ignored once the player has been released.
		if(this.player==null){
			return;
		}
		this.progressCallback=pCB;
		this.completionCallback=cCB;
		this.errorCallback=eCB;
	}


	private void sendProgress(Object pCB,int currentposition){
		// LuaNil.nil means no callback was given.
		if(pCB==LuaNil.nil){
			return;
		}
		Message msg=Message.obtain();
		// Every message uses what 1 with the callback as obj. The progress bundle carries the
		// position in seconds under key0, plus hideProgress.
		msg.what=1;
		msg.obj=pCB;
		Bundle bundle=new Bundle(2);
		bundle.putSerializable("key"+0,currentposition);
		bundle.putSerializable("hideProgress",true);
		msg.setData(bundle);
		KonyMain.getActContext();
		KonyMain.getHandler().sendMessage(msg);
	}

	private void sendCompletion(Object cCB){
		if(cCB==LuaNil.nil){
			return;
		}

		Message msg=Message.obtain();
		msg.what=1;
		msg.obj=cCB;
		KonyMain.getActContext();
		KonyMain.getHandler().sendMessage(msg);
	}

	private void sendError(Object eCB,String error){
		// reset runs before the nil check, so an error always ends the current preparation.
		reset();
		if(eCB==LuaNil.nil){
			return;
		}

		Message msg=Message.obtain();
		msg.what=1;
		msg.obj=eCB;
		Bundle b=new Bundle(0);
		b.putSerializable("key"+0,error);
		msg.setData(b);
		KonyMain.getActContext();
		KonyMain.getHandler().sendMessage(msg);
	}

}

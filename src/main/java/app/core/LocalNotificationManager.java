package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.notification.KonyLocalNotificationBroadcastReceiver;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Exposes create, getNotifications and cancel2 over a LocalNotificationStore and AlarmManager. The
 * callback fields and the counter are static, so all callers share them within one process.
 */
public class LocalNotificationManager{
	private static boolean callbackPending;
	/**
	 * Holds only one pending notification. A second one queued before a callback is set replaces
	 * the first.
	 */
	private static LuaTable pendingTable;
	private static Object offlineCallback;
	private static Object onlineCallback;	
	/**
	 * Kept only in memory, so numbering restarts from 1 in each new process.
	 */
	private static int notificationCounter = 0;
	static final int INVALID_NO_OF_ARGS = 1400;
	static final int INVALID_ARGS = 1401;
	
	public static void create(Object[] data)  {
		String categoryId;
		Object pspConfigFormat;
		Object priority;
		Object visibility;
		Object backgroundColor;
		Object vibrate;
		
		if(data == null || data.length < 1){
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create invalid no args");
			//Invalid number of arguments to store a notification
			throw new LuaError(101, "Error", "Invalid number of arguments for kony.localnotifications.create()");
		}
		if(data[0] instanceof LuaTable){
		}else{
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create invalid args");
			//Invalid type of arguments for kony.localnotifications.create()
			throw new LuaError(100, "Error", "Invalid type of arguments for kony.localnotifications.create()");
		}
		
		// On API 33 and above, when KonyMain.targetApiLevel is also 33 or more, a refused permission makes
		// create return silently, with nothing stored or scheduled.
		if(android.os.Build.VERSION.SDK_INT >= 33 && KonyMain.targetApiLevel >= 33 ) {
			if (!checkPermission()) {
				return;
			}
		}
		
		LuaTable notificationTable = (LuaTable)data[0];
		Object notificationIdObj = notificationTable.getTable("id");
		Object dateObj = notificationTable.getTable("dateTime");
		Object message = notificationTable.getTable("message");
		Object title2 = notificationTable.getTable("title");
		Object categoryId2 = notificationTable.getTable("categoryId");
		Object pspConfigObj = notificationTable.getTable("pspConfig");
		
		
		// id, message and title must all be strings. They are checked before the date so a bad
		// call fails without parsing.
		if(!(notificationIdObj instanceof String) || !(message instanceof String) || !(title2 instanceof String)){
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create invalid "+" type of notificationid arg");
			//Invalid type of arguments for kony.localnotifications.create()
			throw new LuaError(100, "Error", "Invalid type of arguments for kony.localnotifications.create()");
		}
		
		Date dateValue = null;
		long dateInMilliSeconds =0;
		// dateTime is a table of {date, format}, where format is a SimpleDateFormat pattern. It is
		// parsed with the default locale and time zone.
		if(dateObj instanceof LuaTable) {
			LuaTable dateLuaTable = (LuaTable)dateObj;
			dateObj = dateLuaTable.getTable("date");
			pspConfigFormat = dateLuaTable.getTable("format");
			
			if(!(dateObj instanceof String) || !(pspConfigFormat instanceof String)){
				KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create invalid date  args");
				//Invalid date input for kony.localnotifications.create()
				throw new LuaError(102,"Error", "Invalid date input for kony.localnotifications.create()");
			}
			SimpleDateFormat df = new SimpleDateFormat((String) pspConfigFormat);
			try {
				dateValue = df.parse((String) dateObj);
				dateInMilliSeconds = dateValue.getTime();
			} catch (ParseException e) {
				KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT "+ "kony.localnotifications.create via date input parse exception");
				//Invalid date input for kony.localnotifications.create()
				throw new LuaError(102,"Error", "Invalid date input for kony.localnotifications.create()");
			}
		} else if(dateObj == LuaNil.nil){
			//Here dateObj == LuaNil.nil
			dateInMilliSeconds = Calendar.getInstance().getTimeInMillis();
			// A nil dateTime means "now"; it is stored with a format, as every reader of the
			// record formats its date with the stored one.
			pspConfigFormat = "dd/MM/yyyy HH:mm:ss";
			
		}else{
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create via invalid date input");
			//Invalid date input for kony.localnotifications.create()
			throw new LuaError(102,"Error", "Invalid date input for kony.localnotifications.create()");
		}
		
		// A categoryId that is not a string is dropped rather than rejected.
		if(categoryId2 == LuaNil.nil || !(categoryId2 instanceof String)) {
			categoryId = null;
		} else {
			categoryId = (String) categoryId2;
		}
		
		LocalNotificationStore localNotificationStore = new LocalNotificationStore();
		// Duplicate ids are rejected before anything is saved or scheduled.
		String[] notification = localNotificationStore.getNotification((String) notificationIdObj);
		
		if(notification != null) {
			localNotificationStore.close();
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create via exception notification id already exist");
			//notification id already exist
			throw new LuaError(101, "Error", "notification id already exist");
		}
		
		if(pspConfigObj instanceof LuaTable){
			LuaTable pspConfigTable = (LuaTable)pspConfigObj;
			priority = pspConfigTable.getTable("priority");
			priority = priority == LuaNil.nil ? null : priority;
			
			visibility = pspConfigTable.getTable("visibility");
			visibility = visibility == LuaNil.nil ? null : visibility;
			
			vibrate = pspConfigTable.getTable("vibrate");
			vibrate = vibrate == LuaNil.nil ? null : vibrate;
			
			backgroundColor = pspConfigTable.getTable("backgroundColor");
			backgroundColor = backgroundColor == LuaNil.nil ? null : backgroundColor; 
			
			// Only backgroundColor is type-checked here. Priority, visibility and vibrate are
			// converted later in scheduleAlarm.
			if(backgroundColor != null && !(backgroundColor instanceof String)){
				localNotificationStore.close();
				KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create via invalid args fro background colour");
				//Invalid backgroundColor input for kony.localnotifications.create()
				throw new LuaError(102,"Error", "Invalid backgroundColor input for kony.localnotifications.create()");
			}
		}else{
			priority = null;
			visibility = null;
			backgroundColor = null;
			vibrate = null;
			
		}
		
		/* Generate the notificationId value by iterating from 1 to maximum given count(possible notifications)
		 * and this identifier will be used as request code for alarm pending intent.
		 * */
		Context context = KonyMain.getAppContext();
		// The request code cycles 1..max. Once more notifications exist than max, a new one reuses
		// an earlier request code, and that earlier alarm is replaced. With the default max of 1,
		// each create replaces the previous alarm.
		int curnotificationId = nextNotificationId(context);
		
		// Store the notification
		localNotificationStore.saveNotification(notificationIdObj, message, title2, categoryId, dateInMilliSeconds, pspConfigFormat, curnotificationId, priority, visibility, backgroundColor, vibrate);
		localNotificationStore.close();
		// The store is closed before scheduling. The saved record's alarm id must equal
		// curnotificationId so cancel2 can rebuild the same PendingIntent.
		scheduleAlarm((String) notificationIdObj, (String) message, (String) title2, categoryId, dateInMilliSeconds, curnotificationId, priority, visibility, backgroundColor, vibrate);
		KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.create ");
	}
	
	/**
	 * Method to schedule a local notification
	 * @param notificationId : Notification id of the notification, which needs to fire.
	 * @param message : Message content
	 * @param title : title of the notification
	 * @param categoryId : categoryId id of the notification.
	 * @param timeInMilliseconds : Trigger time, in milliseconds since January, 1970
	 * @param curnotificationId : Alarm ID (Request code for Pending Intent)
	 * @param priority : Priority of the message
	 * 
	 */
	public static void scheduleAlarm(String notificationId, String message, String title, Object categoryId, long timeInMilliseconds, int curnotificationId, Object priority, Object visibitiy, Object backgroundColor, Object vibrate){
		Intent intent = new Intent(KonyMain.getAppContext(), KonyLocalNotificationBroadcastReceiver.class);
		intent.setAction(KonyMain.getAppContext().getPackageName()+".localnotifications");
		Bundle bundle = new Bundle();
		bundle.putString("notificationId", notificationId);
		bundle.putString("message", message);
		bundle.putString("title", title);
		if(categoryId != null)
			bundle.putString("categoryId", (String) categoryId);
		// A non-null result for type 1 is cast to Double. Fractions are truncated, e.g. 2.7
		// becomes priority 2.
		Object LuaObject = CommonUtil.convertToType(priority, 1);
		if(LuaObject != null){
			int i_priority = ((Double)LuaObject).intValue();
			bundle.putInt("priority", i_priority);
		}
		LuaObject = CommonUtil.convertToType(visibitiy, 1);
		if(LuaObject != null){
			int i_priority = ((Double)LuaObject).intValue();
			bundle.putInt("visibility", i_priority);
		}
		LuaObject = CommonUtil.convertToType(backgroundColor, 2);
		if(LuaObject != null){
			String i_backgroundColor = (String) LuaObject;
			bundle.putString("backgroundColor", i_backgroundColor);
		}
		// vibrate is stored only when present. A null or nil value leaves the key absent rather
		// than false.
		if(vibrate != null && vibrate != LuaNil.nil){
			Boolean i_vibrate = (Boolean) CommonUtil.toBoolean(vibrate);
			bundle.putBoolean("vibrate", i_vibrate);
		}
		intent.putExtras(bundle);
		intent.setPackage(KonyMain.getAppContext().getPackageName());
		// FLAG_UPDATE_CURRENT makes a reused request code carry the new extras. FLAG_IMMUTABLE is
		// only added from API 23 (Build.VERSION_CODES.M) on.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			flags |= PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pendingIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), curnotificationId, intent, flags);
		
		AlarmManager alarmManager = (AlarmManager) KonyMain.getAppContext().getSystemService(Context.ALARM_SERVICE);
		// set() is inexact on API 19 and above, so delivery may be deferred. A time already past,
		// such as a nil dateTime, fires right away.
		alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
	}
	
	/**
	 * Method to fetch all locally stored notifications.
	 * @Return : Table of local notifications 
	 * 
	 */
	public static Object[] getNotifications(){
		// A refused permission returns null, not an empty result. Callers must handle both.
		if(android.os.Build.VERSION.SDK_INT >= 33 && KonyMain.targetApiLevel >= 33 ) {
			if (!checkPermission()) {
				return null;
			}
		}
		
		LocalNotificationStore localNotificationStore = new LocalNotificationStore();
		LuaTable resultTable = localNotificationStore.getNotifications();
		localNotificationStore.close();
		// An empty or missing result is returned as an empty Vector, so the array always has one
		// element.
		if(resultTable != null && resultTable.size() > 0){
			return new Object[]{resultTable};
		}else{
			//No notification created
			return new Object[]{new Vector<>()};
		}
	}
	
	
	
	/**
	 * Method for cancellation of stored local notifications
	 * @param data: Table holding the list of notification ids to be cancelled
	 * 
	 */
	public static void cancel2(Object[] data) {
		
		if(data == null || data.length < 1){
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.cancel via invalid no of args");
			//Invalid number of arguments for kony.localnotifications.cancel()
			throw new LuaError(101, "Error", "Invalid number of arguments for kony.localnotifications.cancel()");
		}
		if(data[0] instanceof LuaTable){
		}else{
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.cancel via invalid args");
			//Invalid type of arguments for kony.localnotifications.cancel()
			throw new LuaError(100, "Error", "Invalid type of arguments for kony.localnotifications.cancel()");
		}
		
		if(android.os.Build.VERSION.SDK_INT >= 33 && KonyMain.targetApiLevel >= 33 ) {
			if (!checkPermission()) {
				return;
			}
		}
		
		LuaTable notificationIdsTable = (LuaTable)data[0];
		// An empty id list is an error rather than a no-op.
		if(notificationIdsTable.list.size() == 0){
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.cancel via invalid luatable length");
			//Invalid number of arguments for kony.localnotifications.cancel()
			throw new LuaError(100,"Error", "Invalid number of arguments for kony.localnotifications.cancel()");
		}
		
		for(int i=0;i <notificationIdsTable.list.size();i++) {
			// Each id is checked inside the loop. A bad entry throws after earlier ids have
			// already been deleted and cancelled.
			if(notificationIdsTable.list.get(i) != null && notificationIdsTable.list.get(i) instanceof String){
			}else{
				KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.cancel via invalid args");
				//Invalid notificationids input for kony.localnotifications.cancel()
				throw new LuaError(102, "Error", "Invalid notificationids input for kony.localnotifications.cancel()");
			}
			
			String notificationId = (String) notificationIdsTable.list.get(i);
			LocalNotificationStore localNotificationStore = new LocalNotificationStore();
			String[] notification = localNotificationStore.getNotification(notificationId);
			
			// Ids with no stored record are skipped silently.
			if(notification == null) {
				localNotificationStore.close();
				continue;
			}
			
			localNotificationStore.deleteNotification(notificationId);
			localNotificationStore.close();
			// This intent must match the one built in scheduleAlarm by component, action and
			// package, and use the same request code. Extras take no part in matching.
			Intent intent = new Intent(KonyMain.getAppContext(),
					KonyLocalNotificationBroadcastReceiver.class);
			intent.setAction(KonyMain.getAppContext().getPackageName()+".localnotifications");
			Bundle bundle = new Bundle();
			bundle.putString("notificationId", notificationId);
			bundle.putString("message", notification[0]);
			bundle.putString("title", notification[1]);
			bundle.putString("categoryId", notification[2]);
			intent.putExtras(bundle);
			// Index 5 of the stored record is the alarm request code that was saved at create
			// time.
			int alarmId = Integer.parseInt(notification[5]);
			intent.setPackage(KonyMain.getAppContext().getPackageName());
			// FLAG_NO_CREATE returns null instead of creating a new PendingIntent just to cancel
			// it.
			int flags = PendingIntent.FLAG_NO_CREATE;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				flags |= PendingIntent.FLAG_IMMUTABLE;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), alarmId, intent, flags);
			if(pendingIntent != null) {
				AlarmManager alarmManager = (AlarmManager) KonyMain.getAppContext().getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(pendingIntent);
			}
			KonyApplication.getLogger().log(1, "KonyLocalNotificationManager", " EXIT " + "kony.localnotifications.cancel");
		}
	}
	
	/**
	 * Method to increment notification id counter and return the incremented value
	 */
	private final static int nextNotificationId(final Context context) {
		// Example with a max of 3: successive calls return 1, 2, 3, 1, 2. The max is read again on
		// every call.
		if(++notificationCounter > maxNotificationCount(context)) {
			notificationCounter = 1;
		}
		return notificationCounter;
	}
	
	/**
	 * Method to get maximum number of notifications by fetching the value defined in the string resources, if it is not available get default value i.e., 1.
	 */
	private final static int maxNotificationCount(final Context context) { 
		String packageName = context.getPackageName();
		Resources resources = context.getResources();
		// The count comes from an optional string resource. A missing resource gives 0 here, and
		// the default 1 is kept.
		int localNotificationId = resources.getIdentifier("notify_local_msg_notifications_count", "string", packageName);
		int notificationCount = 1;
		if(localNotificationId != 0) {
			String countStr = context.getString(localNotificationId);
			try {
				notificationCount = Integer.parseInt(countStr);
				// The count is capped at 50. A non-numeric value keeps 1. A value of 0 or below is
				// kept as is, so nextNotificationId then returns 1 on every call.
				if(notificationCount > 50) {
					notificationCount = 50;
				}
			} catch(Exception e){
			}
		}
		return notificationCount;
		 
	}
	
	/**
	 * Method to set callback functions with the given function references in the specified LuaTable.
	 * If a notification is pending, the offline callback is invoked with it. 
	 * Return values:
	 * 0 would mean the functions are set successfully, else there is a failure
	 * 1400 - Invalid number of arguments
	 * 1401 - Invalid arguments
	 * 
	 */
	public static int setCallbacks(Object[] args) {
		// Errors are returned as codes, not thrown: 1400 for a wrong argument count, 1401 for a
		// wrong type.
		if(args == null || args.length != 1) {
			return INVALID_NO_OF_ARGS;
		}
		if(args[0] == null || !(args[0] instanceof LuaTable)) {
			return INVALID_ARGS;
		}
		
		if(android.os.Build.VERSION.SDK_INT >= 33 && KonyMain.targetApiLevel >= 33 ) {
			if (!checkPermission()) {
				// A refused permission also returns 0, and the callbacks are left unchanged.
				return 0;
			}
		}
		
		LuaTable callbackTable = (LuaTable) args[0];
		Object online = callbackTable.getTable("onlinenotification");
		Object offline = callbackTable.getTable("offlinenotification");
		
		// Both onlinenotification and offlinenotification must be functions, otherwise 1401 is
		// returned.
		if((online != null && online instanceof Function) && 
			(offline != null && offline instanceof Function)) {
			onlineCallback = online;
			offlineCallback = offline;
			/** 
			 * If offline notification callback is set now and pending callback is present, 
			 * then pop the pending notification and notify 
			 */
			if(callbackPending && offlineCallback != null) {
				// Delivers the single notification buffered by dispatchOrQueue before any callback
				// was set.
				sendCallback(pendingTable, offlineCallback);
				callbackPending = false;
			}
		} else {
			return INVALID_ARGS;
		}
		return 0;
	}
	
	/**
	 * Method to notify the online callback function for the given notification table
	 */
	public static void notifyOnline(LuaTable notificationTable) {
		sendCallback(notificationTable, onlineCallback);
	}
	
	/**
	 * Method to call the offline notification callback function if one is set.
	 * If not then buffer the notification details for notifying once it is set. 
	 */
	public static void dispatchOrQueue(LuaTable notificationTable) {
		// With no offline callback yet, only the latest notification is kept for later.
		if(offlineCallback != null) {
			sendCallback(notificationTable, offlineCallback);
			callbackPending = false;
		} else {
			pendingTable = notificationTable;
			callbackPending = true;
		}
	}
	
	public static void sendCallback(LuaTable notificationTable, Object callbackFn) {
		// The stored record is deleted before delivery, even when no callback is set. A delivered
		// notification is therefore no longer listed by getNotifications.
		if(notificationTable.getTable("notificationId") != LuaNil.nil){
			String notificationId = (String) notificationTable.getTable("notificationId");
			LocalNotificationStore localNotificationStore = new LocalNotificationStore();
			localNotificationStore.deleteNotification(notificationId);
			localNotificationStore.close();
		}
		
		if(callbackFn != null) {
			Message message = Message.obtain();
			// Message 7 carries the function in obj, the table in key0, and key1 only when
			// actionId is present.
			message.what = 7;
			message.obj = callbackFn;
			int count = 1;
			
			Bundle data = new Bundle(count);
			data.putSerializable("key0", notificationTable);
			if(notificationTable.getTable("actionId") != LuaNil.nil){				
				data.putSerializable("key1", (String) notificationTable.getTable("actionId"));
			}
			message.setData(data);
			KonyMain.getHandler().sendMessage(message);
		} else {
			KonyApplication.getLogger().log(0, "KonyLocalNotificationManager", "LocalNotification callback not set");
		}
	}
	
	private static Boolean checkPermission()
    {
		try {
			int permissionState = RuntimePermissions.ensurePermission(8192,"Permission Denied for notifications");
			// Only status 50002 counts as granted. Any other status, or a LuaError, gives false.
			if(permissionState != 50002 ) {
				return false;
			}
			return true;
		} catch (LuaError err) {
			KonyApplication.getLogger().log(0, "KonyLocalNotificationManager", err.getMessage());
			return false;
		}
	}
	
}

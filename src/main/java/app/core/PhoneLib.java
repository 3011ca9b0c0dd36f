/*
 * Exposes the kony.phone namespace to the script VM. execute maps a method ID to a private
 * handler, which reads positional parameters where LuaNil.nil marks an absent argument. Handlers
 * delegate to KonyMain for SMS, dialer, email and gallery, to CalendarHelper, to VibrationHelper
 * and to SMSManager, and log entry and exit around each call. Status results use 0.0 for success
 * and -1.0 for failure. openEmail and openMediaGallery return that status inside a table, adding
 * errorcode 102 and an errormsg on failure. The gallery's pick result arrives later, through a
 * Message posted to KonyMain's handler.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;

public class PhoneLib extends JSLibrary {

    @Override
    public Object[] execute(String methodID, Object[] params) {
        // Stays null for handlers that return nothing and for unrecognised method IDs.
        Object[] result = null;
        // intern() makes the == comparisons below valid, because string literals are interned;
        // without it an equal but distinct string would match no branch.
        String strmethodID = methodID.intern();
        if (strmethodID == "sendSMS"){
            result = sendSMS(params);
        } else if (strmethodID == "dial") {
        	result = dial(params);
        } else if (strmethodID == "openEmail") {
        	result = openEmail(params);
        } else if (strmethodID == "openMediaGallery") {
        	result = openMediaGallery(params);
        } else if (strmethodID == "addCalendarEvent") {
        	addCalendarEvent(params);
        } else if (strmethodID == "removeCalendarEvent") {
        	removeCalendarEvent(params);
        } else if (strmethodID == "findCalendarEvents") {
        	return findCalendarEvents(params);
        } else if(strmethodID == "startVibration"){
            startVibration(params);
        } else if(strmethodID == "cancelVibration"){
            cancelVibration();
        }else if(strmethodID == "hasVibratorSupport"){
            return hasVibratorSupport();
        }else if(strmethodID == "getRemoveEventOptions"){
        	return getRemoveEventOptions(params);
        }else if(strmethodID == "clearSMSListeners"){
            clearSMSListeners(params);
        }else if(strmethodID == "retrieveSMS"){
            retrieveSMS(params);
        }else if(strmethodID == "generateAppHashKey"){
            return generateAppHashKey();
        }

        return result;
    }
    

    /**
	 * To send sms through device 
	 * 
	 * @param params
	 * @return
	 */
	private Object[] sendSMS(Object[] params) {
		// Only ActivityNotFoundException is converted, into LuaError code 1109; any other
		// exception propagates to the caller.
		try {
			KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.sendSMS ");
			Double retVal = 0.0;
				String to = null;
				String body = null;
				// The method reads params[0] and params[1], so both slots must exist. A nil entry
				// is passed on as a null recipient or a null body.
				if(params[0] != LuaNil.nil) {
					to = params[0].toString();
				}
				if(params[1] != LuaNil.nil) {
					body = params[1].toString();
				}

				// composeSms's boolean result maps to 0.0 on success and -1.0 on failure.
				if (KonyMain.composeSms(to, body)) {
					retVal = new Double(0.0);
				} else {
					retVal = new Double(-1.0);
				}
			KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.sendSMS ");
			return new Object[] { retVal };
		} catch (ActivityNotFoundException ae) {
			KonyApplication.getLogger().log(0, "PhoneLib",
					"SMS Service not found" + ae.getMessage());
			throw new LuaError(
					"kony.phone.sendSMS()."
							+ "Unable to invoke Messaging application" + ae.getMessage(),
					1109);
		}
	}
	
	/**
	 * Opens the media gallery.
	 */
	private Object[] openMediaGallery(Object[] params){
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.openmediagallery ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Openign the gallery : " + params[0]);
		// params[0] must be a Function or nil. With nil the gallery still opens, but the pick
		// result is dropped.
		Function callback = params[0] != LuaNil.nil ? (Function) params[0] : null;
		LuaTable returnTable = new LuaTable(2,0);
		
		String fileType = "image/*,video/*" ;
		// The filter defaults to both images and videos; an optional params[1] table with a
		// mimetype key replaces it.
		if (params.length >1 && params[1] != LuaNil.nil) {
			 Object filterType = ((LuaTable)params[1]).getTable("mimetype");
			 if (filterType != LuaNil.nil) {
				 fileType = filterType.toString(); 
			 }
		}
		
		// The picker calls back later. The message carries what = 1 and the callback in obj, with
		// its arguments in key0 (RawBytes wrapping the uri, or nil on failure or a null uri), key1
		// (error code) and key2 (meta string).
		boolean result = KonyMain.openMediaGallery(new MediaPickerCallback (){
			@Override
			public void onMediaPicked(boolean success, Uri uri, String meta, int err) {
				// Prepare the message
				if (callback != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = callback;
					Bundle mediaData = new Bundle(3);
					if (success && uri!=null) {
						mediaData.putSerializable("key0", KonyJSVM.createJSObject(
	                        "kony.types.RawBytes", new Object[] { uri }));
					} else {
						mediaData.putSerializable("key0", LuaNil.nil);
					}
					mediaData.putSerializable("key1", err);
					mediaData.putSerializable("key2", meta);
					msg.setData(mediaData);

					KonyMain.getHandler().sendMessage(msg);
				}}}, fileType);
		
		if(result == true) 
			returnTable.setTable("status", new Double(0.0));
		else {
			returnTable.setTable("status", new Double(-1.0));
			returnTable.setTable("errorcode", new Double(102.0));
			returnTable.setTable("errormsg", "Media gallery not available");
		}			
		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.openmediagallery ");
		return new Object[]{returnTable};
	}

	/**
	 * Dials the given phone number.
	 */
	private Object[] dial(Object[] params){
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.dial ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Calling the number : " + params[0]);
		String key = null ;
		Double result ;

		// A Java null is also accepted here and treated like nil, leaving the number null.
		if(params[0] != null && params[0] != LuaNil.nil) {
			key = params[0].toString() ; 
		}

		boolean status = KonyMain.openDialer(key) ;
		if(status == true) 
			result = new Double(0.0);
		else 
			result = new Double(-1.0);

		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.dial ");
		return new Object[]{result} ;	
	}
	

	/**
	 * Opens the email client.
	 */
	@SuppressWarnings("deprecation")
	private Object[] openEmail(Object[] params){
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.openEmail ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Opening email client : " + params);

		LuaTable returnTable = new LuaTable(2,0);

		// Positional layout: 0 to, 1 cc, 2 bcc (each a table whose array part is copied into a
		// String array of exactly its size), 3 subject, 4 message, 5 isMessageBody, 6 attachments,
		// 8 HTML flag.
		String[] toRecipients = null;
		if (params[0] != LuaNil.nil) {
			LuaTable to = (LuaTable)params[0];
			toRecipients = new String[to.arraySize()];
			if (toRecipients.length >= 0) 
				to.list.toArray(toRecipients) ;
		}

		String[] ccRecipients = null;
		if (params.length > 1 && params[1] != LuaNil.nil) {
			LuaTable to = (LuaTable)params[1];
			ccRecipients = new String[to.arraySize()];
			if (ccRecipients.length >= 0) 
				to.list.toArray(ccRecipients) ;
		}

		String[] bccRecipients = null;
		if (params.length > 2 && params[2] != LuaNil.nil) {
			LuaTable to = (LuaTable)params[2];
			bccRecipients = new String[to.arraySize()];
			if (bccRecipients.length >= 0) 
				to.list.toArray(bccRecipients) ;
		}


		String subject = null;
		if (params.length > 3 && params[3] != LuaNil.nil) subject = params[3].toString();

		String message = null;
		if (params.length > 4 && params[4] != LuaNil.nil) message = params[4].toString();

		boolean isMessageBody = false;
		if (params.length > 5 && params[5] != LuaNil.nil) isMessageBody = ((Boolean)params[5]).booleanValue();

		// Each attachment table holds mimetype, filename and attachment. Only one MIME type is
		// passed to composeEmail, so type ends up holding the last attachment's value.
		Uri[] itemStreams = null;
		String type = null;
		if (params.length > 6 && params[6] != LuaNil.nil) {
			LuaTable to = (LuaTable) params[6];
			itemStreams = new Uri[to.arraySize()] ;

			for (int i=0 ;i<to.arraySize(); i++) {
				LuaTable meta = ((LuaTable)to.list.get(i));
				type = meta.getTable("mimetype").toString();
				String attachmentName = meta.getTable("filename").toString();
				Object attachtmentData = meta.getTable("attachment");
				// RawBytes content type 1003 already holds a Uri. Types 1000 and 1002 hold a File,
				// which is shared through FileProvider with the package name as authority.
				// Anything else is parsed as a URI string.
				if (attachtmentData instanceof RawBytes && (((RawBytes) attachtmentData).getContentType() == 1003)){
					itemStreams[i] = (Uri)((RawBytes) attachtmentData).getData();
				}
				else if (attachtmentData instanceof RawBytes 
						&& (((((RawBytes) attachtmentData).getContentType() == 1000) ||
								(((RawBytes) attachtmentData).getContentType() == 1002)))){
					try{
						File file = (File)((RawBytes) attachtmentData).getData();
						itemStreams[i] = FileProvider.getUriForFile(KonyMain.getAppContext(),
								KonyMain.getAppContext().getPackageName(),
				                file);
					}catch(Exception e){
						KonyApplication.getLogger().log(0, "PhoneLib", "Error in attachment for openEmail--" + e.getMessage());
						// If FileProvider fails, that slot in itemStreams stays null and the loop
						// moves on to the next attachment.
						continue;
					}
				}else{
					itemStreams[i] = Uri.parse(attachtmentData.toString());
				}
			}
		}

		boolean enableHtmlTags = false;
		if(params.length > 8 && params[8] != LuaNil.nil) {
			Object value = CommonUtil.toBoolean(params[8]);
			// CommonUtil.toBoolean may yield null, which is treated as false.
			enableHtmlTags = value!=null?(Boolean)value:false;
		}

		// composeEmail's boolean result decides between status 0.0 and the failure table with
		// errorcode 102.
		if (KonyMain.composeEmail(toRecipients, ccRecipients, bccRecipients, subject, message, isMessageBody, itemStreams, type, enableHtmlTags))
			returnTable.setTable("status", new Double(0.0));
		else {
			returnTable.setTable("status", new Double(-1.0));
			returnTable.setTable("errorcode", new Double(102.0));
			returnTable.setTable("errormsg", "Email client not available/not configured");
		}			
		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.openEmail ");
		return new Object[]{returnTable};
	}

	/**
	 * Adds a calendar event to the device calendar.
	 */
	private void addCalendarEvent(Object[] params){
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.addcalendarevent ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Adding calendar event : " + params);
		// CalendarHelper reads the raw params itself; this wrapper only logs before and after the
		// call.
		CalendarHelper.addEvent(params);
		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.addcalendarevent ");
	}
	
	/**
	 * Removes the specified calendar event.
	 */
	private void removeCalendarEvent (Object[] params){
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.removeCalendarevent ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Removing calendar event : " + params);
		CalendarHelper.removeEvent(params);
		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.removeCalendarevent ");
	}
	
	/**
	 *  Finds calendar event based on search criteria.
	 * @param params
	 * @return
	 */
	private Object[] findCalendarEvents(Object[] params){
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.findCalendarevent ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Finding calendar events : " + params);
		// CalendarHelper's result is returned unchanged as the single return value.
		Object result = CalendarHelper.findEvents(params);
		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.findCalendarevent ");
		return new Object[]{result};
	}

    private void startVibration(Object[] params){
        KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.startViberation ");
        // With no params the device vibrates once. If the first param is a table, the whole params
        // array is passed as a pattern. Any other first param does nothing.
        if(params == null || params.length<1){
            VibrationHelper.vibrateOnce();
        }else{
            if(params[0] instanceof LuaTable)
                VibrationHelper.vibratePattern(params);
        }
        KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.startViberation ");
    }

    private void cancelVibration(){
        KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.cancelVibration ");
        VibrationHelper.cancelVibration();
        KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.cancelVibration ");

    }

    private Object[] hasVibratorSupport(){
        KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.hasVibratorSupport ");
        // The helper's answer becomes the single return value.
        Object[] result = new Object[]{VibrationHelper.hasVibrator2()};
        KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.hasVibratorSupport ");
        return result;
}
	
	/**
	 * This method returns the event removing options.
	 * @param params
	 * @return
	 */
	private Object[] getRemoveEventOptions(Object[] params) {
		KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.getRemoveEventOptions ");
		KonyApplication.getLogger().log(0, "PhoneLib", "Finding calendar events removing options : " + params);
		// CalendarHelper builds the options; this wrapper only wraps them as the single return
		// value.
		Object result = CalendarHelper.getRemoveEventOptions(params);
		KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.getRemoveEventOptions ");
		return new Object[]{result};
	}
  
    private void clearSMSListeners(Object[] params){
        KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.clearSMSListeners ");
        // clearSMSListeners and retrieveSMS pass params straight to the shared SMSManager, which
        // clears or starts its SMS listeners.
        com.solvavo.api.sms.SMSManager.getInstance().clearListeners(params);
        KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.clearSMSListeners ");
    }

    private void retrieveSMS(Object[] params){
        KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.retrieveSMS ");
        com.solvavo.api.sms.SMSManager.getInstance().startListener(params);
        KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.retrieveSMS ");
    }

    private Object[] generateAppHashKey(){
        KonyApplication.getLogger().log(1, "PhoneLib", "ENTRY kony.phone.generateAppHashKey ");
        // SMSManager computes the hash; it is returned as the single value.
        String result = com.solvavo.api.sms.SMSManager.getInstance().getAppHashKey();
        KonyApplication.getLogger().log(1, "PhoneLib", "EXIT kony.phone.generateAppHashKey ");
        return new Object[]{result};
}
  
	@Override
	public String getNameSpace() {
		// Script code calls the method IDs handled in execute under this namespace.
		return "kony.phone";
	}
	
}

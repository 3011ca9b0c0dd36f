package app.core;

import android.net.Uri;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.vm.KonyJSException;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Turns platform, service and error callbacks into KonyAPMEvent objects and posts them to
 * ApmDispatchThread, each tagged with apmConfig as its target.
 */
public class ApmPlatformListener extends EventListenerBase {
	private static Hashtable<String, String> eventNameMap;

	static {
		// Maps platform event names to APM event types. FormPreShow and FormOnHide are renamed to
		// FormEntry and FormExit; the rest map to themselves. Names not listed give null on
		// lookup.
		eventNameMap = new Hashtable<String, String>(7);
		eventNameMap.put("FormPreShow", "FormEntry");
		eventNameMap.put("FormOnHide", "FormExit");
		eventNameMap.put("Touch", "Touch");
		eventNameMap.put("Orientation", "Orientation");
		eventNameMap.put("Gesture", "Gesture");
		eventNameMap.put("AppTransition", "AppTransition");
		eventNameMap.put("AppLoad", "AppLoad");

	}

	private com.solvavo.apm.ApmMetricsService apmConfig = null;

	public ApmPlatformListener(com.solvavo.apm.ApmMetricsService config) {
		apmConfig = config;
	}

	/**
	 * Called when a platform event occurs
	 * 
	 * @param widgetId
	 *            the id of the widget where the event occurred
	 * 
	 * @param eventName
	 *            the name of the event that occurred
	 * 
	 * @param formId
	 *            the id of the form where the event occurred
	 * 
	 * @param list
	 *            optional meta data of the event
	 */
	@Override
	public void onPlatformEvent(String widgetId, String eventName, String formId, JSONObject list) {

		if (!KonyAPM.isEnabled()) {
			return;
		}
		String evtType = null;

		// map the platform event name to its APM event type and skip disabled types
		evtType = eventNameMap.get(eventName);
		// This check runs on the mapped type, before the rename below, so an event name missing
		// from the map passes null here.
		if (!apmConfig.isTracked(evtType)) {
			return;
		}

		// Event names missing from the map keep their raw platform name as the event type.
		if (evtType != null) {
			eventName = evtType;
		}

		// The widget and form ids start as passed in; the branches below override them for form,
		// transition and load events.
		KonyAPMEvent evt = KonyAPMEvent.obtain(widgetId, eventName, null);
		evt.formId = formId;
		// Form events carry no widget id. Any form-duration JSON is stored as its string form in
		// metaData.
		if (eventName == "FormEntry" || eventName == "FormExit") {
			evt.widgetId = null;
			evt.formId = formId;
			if (list != null) {
				KonyApplication.getLogger().log(0, "KonyAPMPlatformEventListener", "META DATA :: formDuration meta data ::" + list.toString());
				evt.metaData = list.toString();
			}

		} else if (eventName == "AppTransition") {
			// Transition events carry neither a widget nor a form id.
			evt.widgetId = null;
			evt.formId = null;
			if (list != null) {
				KonyApplication.getLogger().log(0, "KonyAPMPlatformEventListener", "META DATA :: foreground Duration meta data ::" + list.toString());
				evt.metaData = list.toString();
			}

		} else if (eventName == "AppLoad") {
			evt.widgetId = null;
			// For AppLoad the widgetId argument is reported as the form id.
			evt.formId = widgetId;
			if (list != null) {
				KonyApplication.getLogger().log(0, "KonyAPMPlatformEventListener", "META DATA App load Duration meta data ::" + list.toString());
				evt.metaData = list.toString();
			}
		}

		evt.target = apmConfig;
		ApmDispatchThread.postEvent(evt);

	}

	/**
	 * Called when a remote service call is made
	 * 
	 * @param wsName
	 *            the url of the service being called
	 * 
	 * @param input
	 *            the request parameters
	 * 
	 * @param serviceid
	 *            the id of the service, if known
	 */
	@Override
	public void onServiceRequest(String wsName, Hashtable input, String serviceid) {

		if (!KonyAPM.isEnabled() || !apmConfig.isTracked("ServiceRequest")) {
			return;
		}

		String subEventType = null;
		// For MWServlet URLs the sub-type is the service id. When none is given, it is read from
		// the serviceID query parameter, and a parse failure leaves it null.
		if (wsName.contains("MWServlet")) {
			subEventType = serviceid;
			if (serviceid == null) {
				try {
					Uri uri = Uri.parse(wsName);
					subEventType = uri.getQueryParameter("serviceID");
				} catch (Exception e) {
					subEventType = null;
				}
			}
		}

		// Fallback is the URL without its query, e.g. "svc/path?a=1" gives "svc/path"; a URL
		// without '?' is used whole.
		if (subEventType == null) {
			subEventType = wsName.split("\\?")[0];
		}

		KonyAPMEvent eventObj = KonyAPMEvent.obtain("ServiceRequest", subEventType);
		eventObj.target = apmConfig;
		ApmDispatchThread.postEvent(eventObj);
	}

	/***
	 * Called when a service call completes
	 * 
	 * @param wsName
	 *            the url of the service that was called
	 * 
	 * @param serviceid
	 *            the id of the service, if known
	 * 
	 * @param list
	 *            optional meta data of the response
	 */
	@Override
	public void onServiceResponse(String wsName, String serviceid, JSONObject list) {

		if (!KonyAPM.isEnabled() || !apmConfig.isTracked("ServiceResponse")) {
			return;
		}

		String subEventType = null;

		if (wsName.contains("MWServlet")) {
			subEventType = serviceid;
			if (serviceid == null) {
				try {
					Uri uri = Uri.parse(wsName);
					subEventType = uri.getQueryParameter("serviceID");
				} catch (Exception e) {
					subEventType = null;
				}
			}
		}

		if (subEventType == null) {
			subEventType = wsName.split("\\?")[0];
		}

		// The event is built field by field so that metaData can hold the response JSON.
		KonyAPMEvent eventObj = KonyAPMEvent.obtain();
		eventObj.eventType = "ServiceResponse";
		eventObj.subEventType = subEventType;
		if (list != null) {
			eventObj.metaData = list.toString();
		}
		eventObj.target = apmConfig;
		ApmDispatchThread.postEvent(eventObj);
	}

	/**
	 * Called when an exception is thrown
	 * 
	 * @param t
	 *            the exception that was thrown
	 */
	@Override
	public void onError(Throwable t) {

		// A null throwable posts nothing.
		if (!KonyAPM.isEnabled() || t == null || !apmConfig.isTracked("Error")) {
			return;
		}

		// The sub-type starts as t.getMessage(); for KonyJSException it is replaced by e.message
		// below.
		KonyAPMEvent errEvt = KonyAPMEvent.obtain("Error", t.getMessage());

		try {
			JSONObject eventData = new JSONObject();
			// Script exceptions add file, source line, line number and stack trace; other
			// throwables report only their message.
			if (t instanceof KonyJSException) {
				KonyJSException e = (KonyJSException) t;
				errEvt.subEventType = e.message;
				eventData.put("errmsg", e.message);
				eventData.put("errfile", e.fileName);
				eventData.put("errmethod", e.sourceLine);
				eventData.put("errline", e.lineNumber);
				eventData.put("errstacktrace", e.stackTrack);
			} else
				eventData.put("errmsg", t.getMessage());
			errEvt.metaData = eventData.toString();
			errEvt.target = apmConfig;
			ApmDispatchThread.postEvent(errEvt);
		} catch (Exception e) {
			KonyApplication.getLogger().log(2, "KonyAPMPlatformEventListener", Log.getStackTraceString(e));
		}
	}

}

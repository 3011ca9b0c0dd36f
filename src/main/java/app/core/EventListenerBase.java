package app.core;

import com.solvavo.apm.IKonyAPMProvider;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * Base of the runtime's APM providers (platform events, service calls, errors). The listener
 * made last is the one that receives the service calls that HttpServiceConnection reports and
 * the widgets' platform events.
 */
public abstract class EventListenerBase implements IKonyAPMProvider {

	private static EventListenerBase listener;

	public EventListenerBase() {
		listener = this;
	}

	/** True once a listener exists. */
	public static boolean isEnabled() {
		return listener != null;
	}

	/** Reports a service request to the listener. */
	public static void logEvent(String wsName, Hashtable input, String serviceId) {
		EventListenerBase l = listener;
		if (l != null) {
			l.onServiceRequest(wsName, input, serviceId);
		}
	}

	/** Reports a platform event (a widget's touch or gesture, a form's entry or exit) to the listener. */
	public static void logPlatformEvent(String widgetId, String eventName, String formId, JSONObject list) {
		EventListenerBase l = listener;
		if (l != null) {
			l.onPlatformEvent(widgetId, eventName, formId, list);
		}
	}

	public abstract void onPlatformEvent(String widgetId, String eventName, String formId, JSONObject list);

	public abstract void onServiceRequest(String wsName, Hashtable input, String serviceid);

	public abstract void onServiceResponse(String wsName, String serviceid, JSONObject list);

	public abstract void onError(Throwable t);
}

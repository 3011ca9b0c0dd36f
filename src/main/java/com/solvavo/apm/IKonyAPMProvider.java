package com.solvavo.apm;

import org.json.JSONObject;

import java.util.Hashtable;

/**
 * An APM provider that KonyAPM hands the runtime's platform events, service calls and errors to.
 */
public interface IKonyAPMProvider {

    void onPlatformEvent(String widgetId, String eventName, String formId, JSONObject list);

    void onServiceRequest(String wsName, Hashtable input, String serviceid);

    void onServiceResponse(String wsName, String serviceid, JSONObject list);

    void onError(Throwable t);
}

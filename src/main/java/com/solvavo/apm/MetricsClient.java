package com.solvavo.apm;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.Map;

/**
 * The script's metrics service set up from the app's service document (initWithServiceDoc): it
 * keeps the app key and secret and the metrics URL the document names, and the client parameters
 * the script sets. getMetricsService gives that URL, which an ApmMetricsService posts to.
 */
public class MetricsClient extends KonyJSObject {
    String appKey;
    String appSecret;
    private String metricsUrl;
    private final Hashtable<Object, Object> clientParams = new Hashtable<Object, Object>();

    public MetricsClient() {
    }

    /**
     * initWithServiceDoc(appKey, appSecret, serviceDoc): the URL is the document's
     * reportingsvc.custom, else reportingsvc.session, else its metrics entry.
     */
    public void initWithServiceDoc(Object[] params) {
        appKey = params[1] instanceof String ? (String) params[1] : null;
        appSecret = params[2] instanceof String ? (String) params[2] : null;
        LuaTable doc = (LuaTable) params[3];
        Object reporting = doc.getTable("reportingsvc");
        Object value = LuaNil.nil;
        if (reporting instanceof LuaTable) {
            value = ((LuaTable) reporting).getTable("custom");
            if (value == LuaNil.nil) {
                value = ((LuaTable) reporting).getTable("session");
            }
        }
        if (value == LuaNil.nil) {
            value = doc.getTable("metrics");
        }
        metricsUrl = value instanceof String ? (String) value : null;
    }

    /** getMetricsService(): the metrics URL, null before initWithServiceDoc. */
    public String getMetricsService() {
        return metricsUrl;
    }

    /**
     * setClientParams(table): the entries are kept and sent with each post of the APM metrics
     * service made from this client.
     */
    public void setClientParams(Map params) {
        clientParams.putAll(params);
    }

    public Hashtable<Object, Object> getClientParams() {
        return clientParams;
    }
}

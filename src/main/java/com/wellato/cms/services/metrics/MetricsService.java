package com.wellato.cms.services.metrics;

import com.wellato.cms.common.KonyCMSException;

import java.util.Hashtable;
import java.util.Vector;

public interface MetricsService {

    /**
     * toString returns the label, not the constant name, so EVENT_TYPE_FORM_ENTRY prints
     * "FormEntry". Changing a label changes the text wherever an event type is turned into a
     * string.
     */
    public enum EventType {
        EVENT_TYPE_FORM_ENTRY("FormEntry"),
        EVENT_TYPE_FORM_EXIT("FormExit"),
        EVENT_TYPE_TOUCH("Touch"),
        EVENT_TYPE_SERVICE_REQUEST("ServiceRequest"),
        EVENT_TYPE_SERVICE_RESPONSE("ServiceResponse"),
        EVENT_TYPE_GESTURE("Gesture"),
        EVENT_TYPE_ORIENTATION("Orientation"),
        EVENT_TYPE_ERROR("Error"),
        EVENT_TYPE_EXCEPTION("Exception"),
        EVENT_TYPE_CRASH("Crash"),
        EVENT_TYPE_CUSTOM("Custom"),
        EVENT_TYPE_APPTRANSITION("AppTransition"),
        EVENT_TYPE_APPLOAD("AppLoad"),
        EVENT_TYPE_COMPONENT("Component");

        private String label;

        private EventType(final String value) {
            this.label = value;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * As with EventType, toString yields the label: CONF_TYPE_BUFFER prints "BUFFER".
     */
    public enum EventConfigType {
        CONF_TYPE_INSTANT("INSTANT"),
        CONF_TYPE_BUFFER("BUFFER");

        private String label;

        private EventConfigType(final String value) {
            this.label = value;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Sets the batch size for Buffer mode
     *
     * @param size
     *            max number of Event Stmts to send in a single network call
     * @throws KonyCMSException
     */
    void setBatchSize(final int size) throws KonyCMSException;

    /**
     * Set a local variable as meta data to be sent with all the subsequent metrics
     * till it is set again or cleared
     *
     * @param flowTag the tag to identify a Logical Flow
     * @throws KonyCMSException
     */
    void setFlowTag(String flowTag) throws KonyCMSException;

    /**
     * Gets the flowTag currently used by MetricsService
     *
     * @return the flowTag
     */
    String getFlowTag();

    /**
     * Clears the flowTag.
     */
    void clearFlowTag();

    /**
     * Enqueues the event for sending to server.
     *
     * @param eventType event-type such as FormEntry, FormExit, AppTransition etc
     * @param formId name of the page where the event occurred
     * @param flowTag optional tag identifying the logical flow inside of the app
     * @param stmtInfo additional information about the event
     * @param parentForm the parent form for the form
     * @param containerGroup the group/widget inside the form
     * @throws KonyCMSException in case the event cannot be enqueued
     */
    void sendEvent(EventType eventType, String formId, String flowTag,
            String stmtInfo, String parentForm, String containerGroup) throws KonyCMSException;

    /**
     * Unlike sendEvent, where formId comes before flowTag, these two methods take flowTag first.
     * Keep that in mind when passing positional arguments.
     */
    void reportHandledException(String flowTag, String formId,
                                String widgetId, String data)throws KonyCMSException;
    void reportError(String flowTag, String formId,
                     String widgetId, String data) throws KonyCMSException;
    /**
     * This method declares no checked exception, unlike the other reporting methods.
     */
    void sendCustomMetrics(String key,Object value);
    /**
     * Enqueues the stmts into the batch for sending to  server.
     *  if batching is set to ON.
     */
    void flushEvents();

    /**
     * Specifies the configuration for sending events to server.
     * @param eventConfType configuration type
     * @param maxEvents Max number of events (stmts) in a single batch transaction
     * @param transmissionPeriod period for sending the events periodically in
     *        BUFFER mode
     * @throws KonyCMSException
     */
    void setEventConfig(EventConfigType eventConfType,
            final int maxEvents, final int transmissionPeriod)
            throws KonyCMSException;

    void setUserId(String value);

    void setSessionId(String sessionId);

    void setUserId(String userId, boolean enforceOverwrite);

    /**
     * Elements are raw Hashtables, so callers must cast the keys and values they read.
     */
    Vector<Hashtable> getEventsInBuffer();

}

/*
 * Runs a single background Looper thread that delivers APM work to metrics service objects in
 * posting order. postEvent and postAction wrap their input in a Message whose what code selects a
 * case in ApmHandler. Until the thread has created its handler, messages are kept in
 * pendingMessages under the class lock, and run() replays them before entering the loop. Buffered
 * messages are handled only after ensureStarted has started the thread. Both entry points do
 * nothing while KonyAPM reports it is disabled, and postAction answers a few codes directly on the
 * caller's thread instead of queueing them.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;

import java.util.ArrayList;

public class ApmDispatchThread extends Thread {

    /**
     * Handler bound to this thread's Looper. It stays null until run() has prepared the Looper,
     * and while it is null posts go to the pending list.
     */
    private static Handler handler;
    /**
     * Created by the first ensureStarted call; later calls see it set and start no further thread.
     */
    private static ApmDispatchThread instance;
    /**
     * Messages posted before the handler existed, in posting order. The list is created on first
     * need and set to null once run() has replayed it.
     */
    private static ArrayList<Message> pendingMessages;

    public static void ensureStarted() {
        if (instance == null) {
            instance = new ApmDispatchThread();
            instance.start();
        }
    }

    @Override
    public void run() {
        // Looper.prepare must come before ApmHandler is built, because its constructor takes
        // Looper.myLooper() for this thread.
        Looper.prepare();
        handler = new ApmHandler();
        // Buffered messages are handled directly on this thread, in arrival order, before loop()
        // takes new ones. The list is then dropped; posts that find the handler set go to it.
        synchronized (ApmDispatchThread.class) {
            ArrayList<Message> messages = pendingMessages;
            if (messages != null) {
                for (Message msg : messages) {
                    handler.handleMessage(msg);
                }
                pendingMessages = null;
            }
        }
        Looper.loop();
    }

    public static void postEvent(KonyAPMEvent event) {
        // When disabled, the event is dropped rather than buffered.
        if (!KonyAPM.isEnabled()) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = event;
        // Code 13 routes to the handler case that adds the event to its target service.
        msg.what = 13;
        // Fast path without the lock: a handler seen as set is used directly.
        Handler h = handler;
        if (h != null) {
            h.sendMessage(msg);
            return;
        }
        // Checked again under the lock because run() may have set the handler and drained the list
        // since the unlocked read. Adding to a list that run() has already dropped would create a
        // new list that is never drained.
        synchronized (ApmDispatchThread.class) {
            if (handler != null) {
                handler.sendMessage(msg);
                return;
            }
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }
            pendingMessages.add(msg);
        }
    }

    /**
     * Applies an action code to the ApmMetricsService in args[0] and queues it for the dispatch
     * thread. While APM is enabled, codes 5 and 10 are reads answered at once with the service's
     * scriptFlowTag or eventTracking and are never queued; every other code returns null. Codes 4
     * and 9 store args[1] in the matching field before queueing when a second argument exists, and
     * code 6 with exactly one argument clears scriptFlowTag first, so reads through 5 and 10 see
     * the new value before the handler runs.
     */
    public static Object postAction(int action, Object[] args) {
        if (!KonyAPM.isEnabled()) {
            return null;
        }
        if (action == 5) {
            return ((com.solvavo.apm.ApmMetricsService) args[0]).scriptFlowTag;
        }
        if (action == 10) {
            return ((com.solvavo.apm.ApmMetricsService) args[0]).eventTracking;
        }
        if (action == 9) {
            if (args.length > 1) {
                ((com.solvavo.apm.ApmMetricsService) args[0]).eventTracking = args[1];
            }
        } else if (action == 4) {
            if (args.length > 1) {
                ((com.solvavo.apm.ApmMetricsService) args[0]).scriptFlowTag = args[1];
            }
        } else if (action == 6 && args.length == 1) {
            ((com.solvavo.apm.ApmMetricsService) args[0]).scriptFlowTag = null;
        }
        // The args array itself becomes msg.obj, so each handler case reads the service from index
        // 0.
        Message msg = Message.obtain();
        msg.obj = args;
        msg.what = action;
        Handler h = handler;
        if (h != null) {
            h.sendMessage(msg);
            return null;
        }
        // Same locked re-check and buffering as in postEvent.
        synchronized (ApmDispatchThread.class) {
            if (handler != null) {
                handler.sendMessage(msg);
                return null;
            }
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }
            pendingMessages.add(msg);
        }
        return null;
    }

    /**
     * Runs on the dispatch thread and maps each what code to one service call.
     */
    class ApmHandler extends Handler {
        public ApmHandler() {
            // Binds to the calling thread's Looper, so it has to be constructed inside run() after
            // Looper.prepare.
            super(Looper.myLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Every case except 13 and 15 expects msg.obj to be the Object[] from postAction with
            // the service at index 0.
            switch (msg.what) {
                case 0: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).setSessionId(args);
                    return;
                }
                case 1: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).setUserId(args);
                    return;
                }
                case 2: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).setEventConfig(args);
                    return;
                }
                case 3: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).sendEvent(args);
                    return;
                }
                case 4: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).setFlowTag(args);
                    return;
                }
                // Only args[0] is used. Action 6 is still queued when more arguments were given;
                // it just does not clear the flow tag first.
                case 6:
                    ((com.solvavo.apm.ApmMetricsService) ((Object[]) msg.obj)[0]).clearFlowTag();
                    return;
                case 7: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).reportError(args);
                    return;
                }
                case 8: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).reportHandledException(args);
                    return;
                }
                case 9: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).setEventTracking(args);
                    return;
                }
                case 11:
                    ((com.solvavo.apm.ApmMetricsService) ((Object[]) msg.obj)[0]).flushEvents();
                    return;
                case 12: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).sendCustomMetrics(args);
                    return;
                }
                // msg.obj here is the KonyAPMEvent from postEvent; an event whose target is null
                // is dropped.
                case 13: {
                    KonyAPMEvent event = (KonyAPMEvent) msg.obj;
                    com.solvavo.apm.ApmMetricsService component = (com.solvavo.apm.ApmMetricsService) event.target;
                    if (component != null) {
                        component.addRuntimeEvent(event);
                        return;
                    }
                    return;
                }
                case 14:
                    ((com.solvavo.apm.ApmMetricsService) ((Object[]) msg.obj)[0]).reportLastCrash();
                    return;
                case 15:
                    // Takes no arguments and acts on the registry rather than on args[0].
                    com.solvavo.apm.MetricsServiceRegistry.flushAll();
                    return;
                case 16: {
                    Object[] args = (Object[]) msg.obj;
                    ((com.solvavo.apm.ApmMetricsService) args[0]).setBatchSize(args);
                    return;
                }
                // Unknown codes are ignored, as are 5 and 10, which postAction never queues.
                default:
                    return;
            }
        }
    }
}

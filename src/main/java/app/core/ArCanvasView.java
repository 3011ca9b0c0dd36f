package app.core;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.AnchorNode;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Vector;

/**
 * The view of an AR canvas widget: hosts the AR fragment (KonyArFragment) while a session runs,
 * shows a placeholder text when there is none, keeps the planes the script adds, the augmented
 * images it detects, the nodes queued for the scene and the cloud anchors being hosted or
 * resolved. Results of cloud anchors and hits go to the script's callbacks.
 */
public class ArCanvasView extends FrameLayout {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;

    public enum CloudAnchorPhase {
        NONE, HOSTING, HOSTED, RESOLVING, RESOLVED
    }

    /** A cloud anchor request (by id) and where it stands. operation: 1 host, 2 resolve. */
    public class CloudAnchorEntry {
        public static class Request {
            public final String id;

            public Request(String id) {
                this.id = id;
            }
        }

        public final Request request;
        public int operation;
        public CloudAnchorPhase phase = CloudAnchorPhase.NONE;
        public Object hostCallback;
        public Object resolveCallback;
        public boolean placeWhenHosted;
        private Anchor anchor;
        /** What is hosted (a pose) or resolved (a cloud anchor id), once the session runs. */
        private Pose pose;
        private String cloudAnchorId;

        public CloudAnchorEntry(String id, int operation, Anchor anchor) {
            this.request = new Request(id);
            this.operation = operation;
            this.anchor = anchor;
        }

        /** The cloud anchor, asked of the session on the first frame that polls it. */
        public Anchor getAnchor() {
            Session session = fragment != null && fragment.getArSceneView() != null ? fragment.getArSceneView().getSession() : null;
            if (anchor == null && session != null) {
                anchor = operation == 1 ? session.hostCloudAnchor(session.createAnchor(pose)) : session.resolveCloudAnchor(cloudAnchorId);
            }
            return anchor;
        }
    }

    /** The text shown while there is no AR session. */
    public static class Placeholder extends TextView {
        private com.solvavo.api.ui.Skin skin;

        public Placeholder(Context context) {
            super(context);
        }

        public void setDisplayVisibility(int visibility) {
            setVisibility(visibility);
        }

        public void applySkin(com.solvavo.api.ui.Skin newSkin) {
            skin = newSkin;
        }

        public void refreshSkin() {
            setBackground(skin != null ? skin.getDrawable() : null);
        }
    }

    public final Placeholder placeholderView;
    public boolean cloudAnchorEnabled;
    public final HashMap<String, CloudAnchorEntry> cloudAnchorEntries = new HashMap<String, CloudAnchorEntry>();
    private final FrameLayout sceneContainer;
    private final Vector<LuaTable> anchorConfigs = new Vector<LuaTable>();
    private final Vector<LuaTable> augmentedImages = new Vector<LuaTable>();
    private final Vector pendingNodes = new Vector();
    private KonyArFragment fragment;
    private SparseArray<?> gestureSlots;
    private String widgetId;
    private int anchorType;
    private Function hitCallback;

    public ArCanvasView(Context context) {
        super(context);
        sceneContainer = new FrameLayout(context);
        sceneContainer.setId(View.generateViewId());
        addView(sceneContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        placeholderView = new Placeholder(context);
        placeholderView.setVisibility(GONE);
        addView(placeholderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setGestureSlots(SparseArray<?> slots) {
        gestureSlots = slots;
    }

    public void setWidgetIdentifier(String id) {
        widgetId = id;
    }

    public void setCloudAnchorsEnabled(boolean enabled) {
        cloudAnchorEnabled = enabled;
    }

    public void setAnchorType(int type) {
        anchorType = type;
    }

    public View buildView() {
        return this;
    }

    /**
     * kind 0 keeps a plane; 1 hosts a cloud anchor ({id, x, y, z, placeAnchor, callback}: the pose
     * in metres), 2 resolves one ({id, cloudAnchorId, callback}). The callback gets {status,
     * message, id} and, once hosted, cloudAnchorId.
     */
    public void addAnchors(LuaTable config, int kind) {
        if (kind == 0) {
            anchorConfigs.add(config);
            return;
        }
        Object id = config.getTable("id");
        CloudAnchorEntry entry = new CloudAnchorEntry(id instanceof String ? (String) id : null, kind, null);
        entry.phase = kind == 1 ? CloudAnchorPhase.HOSTING : CloudAnchorPhase.RESOLVING;
        entry.pose = Pose.makeTranslation(metres(config, "x"), metres(config, "y"), metres(config, "z"));
        Object cloudId = config.getTable("cloudAnchorId");
        entry.cloudAnchorId = cloudId instanceof String ? (String) cloudId : null;
        entry.placeWhenHosted = Boolean.TRUE.equals(config.getTable("placeAnchor"));
        entry.hostCallback = entry.resolveCallback = config.getTable("callback");
        synchronized (cloudAnchorEntries) {
            cloudAnchorEntries.put(entry.request.id, entry);
        }
    }

    private static float metres(LuaTable config, String key) {
        Object value = config.getTable(key);
        return value instanceof Double ? ((Double) value).floatValue() : 0f;
    }

    private void addAugmentedImage(LuaTable table) {
        ArAugmentedConfig cfg = new ArAugmentedConfig(table);
        if (cfg.getImageName() != null) {
            synchronized (fragment.augmentedConfigs) {
                fragment.augmentedConfigs.put(cfg.getImageName(), cfg);
            }
        }
    }

    public void queueNodes(Vector nodes) {
        pendingNodes.addAll(nodes);
    }

    /** Puts the AR fragment into this view and hands it the augmented images added so far. */
    public void startSession() {
        if (fragment != null || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        fragment = new KonyArFragment();
        fragment.setCloudManager(this);
        for (LuaTable table : augmentedImages) {
            addAugmentedImage(table);
        }
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(sceneContainer.getId(), fragment).commitAllowingStateLoss();
    }

    public void stopSession() {
        if (fragment != null && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
        }
        fragment = null;
    }

    /** Drops the anchors, the augmented images, the queued nodes and the cloud anchors. */
    public void clearScene() {
        anchorConfigs.clear();
        augmentedImages.clear();
        pendingNodes.clear();
        if (fragment != null) {
            synchronized (fragment.augmentedConfigs) {
                fragment.augmentedConfigs.clear();
            }
        }
        synchronized (cloudAnchorEntries) {
            cloudAnchorEntries.clear();
        }
    }

    /**
     * startARImageDetection: the augmented images to detect (each {image, type, video, scale}) and
     * the callback of the touches that hit no node.
     */
    public void setHitCallback(Vector args, Function callback) {
        hitCallback = callback;
        for (Object entry : args) {
            if (entry instanceof LuaTable) {
                augmentedImages.add((LuaTable) entry);
                if (fragment != null) {
                    addAugmentedImage((LuaTable) entry);
                }
            }
        }
    }

    /** A touch that hit no node: the hit callback gets the touch point. */
    public void handlePeekTouch(MotionEvent event) {
        if (hitCallback == null || event.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        LuaTable point = new LuaTable();
        point.setTable("x", Double.valueOf(event.getX()));
        point.setTable("y", Double.valueOf(event.getY()));
        call(hitCallback, point);
    }

    public void onHostResult(Object callback, int status, String message, String cloudAnchorId, String requestId) {
        LuaTable result = result(status, message, requestId);
        result.setTable("cloudAnchorId", cloudAnchorId);
        call(callback, result);
    }

    public void onResolveResult(Object callback, int status, String message, String requestId) {
        call(callback, result(status, message, requestId));
    }

    private static LuaTable result(int status, String message, String requestId) {
        LuaTable result = new LuaTable();
        result.setTable("status", Double.valueOf(status));
        result.setTable("message", message);
        result.setTable("id", requestId);
        return result;
    }

    private void call(final Object callback, final LuaTable result) {
        if (!(callback instanceof Function)) {
            return;
        }
        KonyMain.getJsMessageRouter().post(new Runnable() {
            public void run() {
                try {
                    ((Function) callback).execute(new Object[]{result});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, "ArCanvasView", "callback failed: " + e);
                }
            }
        });
    }

    /** Puts a hosted or resolved anchor into the scene. */
    public void placeAnchor(CloudAnchorEntry entry, Anchor anchor) {
        if (fragment != null && fragment.getArSceneView() != null) {
            fragment.getArSceneView().getScene().addChild(new AnchorNode(anchor));
        }
    }

    public void removeCloudAnchorEntry(String id) {
        synchronized (cloudAnchorEntries) {
            cloudAnchorEntries.remove(id);
        }
    }

    public void release() {
        stopSession();
        clearScene();
        hitCallback = null;
    }
}

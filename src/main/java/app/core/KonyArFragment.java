/*
 * Extends the Sceneform AR fragment so that, each frame, tracked augmented images get an image or
 * video node placed on them, and cloud anchors started through the ArCanvasView in cloudManager
 * are polled until hosting or resolving ends. anchorNodes maps each detected image to the node
 * built for it. augmentedConfigs maps an image name to the config that decides which node to
 * build. cloudManager is shared state: its cloudAnchorEntries map is read under its own lock, and
 * results flow back through onHostResult, onResolveResult and placeAnchor.
 */
package app.core;

import android.util.Log;
import android.view.MotionEvent;

import com.google.ar.core.Anchor;
import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.ux.ArFragment;
import com.solvavo.android.KonyApplication;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class KonyArFragment extends ArFragment {
    /**
     * Keyed by the ARCore trackable itself, so a node is found again only for that same image
     * object; access is locked on the map.
     */
    public LinkedHashMap<AugmentedImage, AnchorNode> anchorNodes = new LinkedHashMap();
    /**
     * Keyed by the image name that detection reports; getType() of the value picks an "image" or
     * "video" node, and any other type makes no node.
     */
    public LinkedHashMap<String, ArAugmentedConfig> augmentedConfigs = new LinkedHashMap();
    /**
     * Stays null until setCloudManager is called; getSessionConfiguration, onUpdate and the touch
     * listener read it without a check, so it must be set before the session is configured.
     */
    private ArCanvasView cloudManager = null;

    public void setCloudManager(ArCanvasView ccm) {
        this.cloudManager = ccm;
    }

    /**
     * Starts from the base fragment's config and turns cloud anchor mode on only when the manager
     * asks for it; otherwise the base setting is returned unchanged.
     */
    protected Config getSessionConfiguration(Session session) {
        Config c = super.getSessionConfiguration(session);
        if (this.cloudManager.cloudAnchorEnabled) {
            c.setCloudAnchorMode(Config.CloudAnchorMode.ENABLED);
        }

        return c;
    }

    // Keeps the screen on while the AR view has focus.
    protected void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (this.getActivity() != null) {
                this.getActivity().getWindow().addFlags(128);
            }
        }

    }

    /**
     * Clears the flag set in onWindowFocusChanged, then stops every video node before the node map
     * is emptied.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.getActivity() != null) {
            this.getActivity().getWindow().clearFlags(128);
        }

        try {
            Iterator<Map.Entry<AugmentedImage, AnchorNode>> iterator = this.anchorNodes.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<AugmentedImage, AnchorNode> entry = iterator.next();
                if (entry.getValue() instanceof AugmentedVideoOverlayNode) {
                    AugmentedVideoOverlayNode videoNode = (AugmentedVideoOverlayNode)entry.getValue();
                    videoNode.stopVideo();
                }
            }

            this.anchorNodes.clear();
        } catch (Exception e) {
            KonyApplication.getLogger().log(0, "KonyArFragment", Log.getStackTraceString(e));
        }

    }

    public void onResume() {
        super.onResume();
        this.getArSceneView().getScene().addOnPeekTouchListener(this.peekTouchListener);
    }

    Scene.OnPeekTouchListener peekTouchListener = new Scene.OnPeekTouchListener() {
        public void onPeekTouch(HitTestResult hitTestResult, MotionEvent event) {
            // A null node means the touch hit no scene node, so only touches on empty space reach
            // the manager; touches on nodes are left to the scene.
            if (hitTestResult.getNode() == null) {
                KonyArFragment.this.cloudManager.handlePeekTouch(event);
            }

        }
    };

    /**
     * Runs once per Sceneform frame: image nodes are refreshed first, then each cloud anchor entry
     * whose operation is 1 or 2 is polled; entries with other operation values are skipped.
     */
    public void onUpdate(FrameTime frameTime) {
        super.onUpdate(frameTime);
        this.updateAugmentedImages();
        Set<String> keys;
        synchronized(this.cloudManager.cloudAnchorEntries) {
            // a copy: an entry that ends in error is removed while the keys are walked
            keys = new HashSet<String>(this.cloudManager.cloudAnchorEntries.keySet());
        }

        for (String key : keys) {
            ArCanvasView.CloudAnchorEntry cloudAnchorEntry;
            synchronized(this.cloudManager.cloudAnchorEntries) {
                cloudAnchorEntry = (ArCanvasView.CloudAnchorEntry)this.cloudManager.cloudAnchorEntries.get(key);
            }

            int count = cloudAnchorEntry.operation;
            if (count == 1 || count == 2) {
                this.updateCloudAnchor(cloudAnchorEntry);
            }
        }
    }

    /**
     * Does nothing until at least one config is registered, or while no frame is available; only
     * trackables that changed in this frame are visited.
     */
    private void updateAugmentedImages() {
        synchronized(this.augmentedConfigs) {
            if (this.augmentedConfigs.size() == 0) {
                return;
            }
        }

        Frame frame = this.getArSceneView().getArFrame();
        if (frame == null) {
            return;
        }

        for (AugmentedImage augmentedImage : frame.getUpdatedTrackables(AugmentedImage.class)) {
            AnchorNode anchorNode;
            switch (augmentedImage.getTrackingState()) {
                case TRACKING:
                    synchronized(this.anchorNodes) {
                        anchorNode = (AnchorNode)this.anchorNodes.get(augmentedImage);
                    }

                    // With LAST_KNOWN_POSE the image is out of view but its pose is still held, so
                    // an existing video is paused rather than removed.
                    if (augmentedImage.getTrackingMethod() == AugmentedImage.TrackingMethod.LAST_KNOWN_POSE) {
                        if (anchorNode instanceof AugmentedVideoOverlayNode) {
                            AugmentedVideoOverlayNode videoNode = (AugmentedVideoOverlayNode)anchorNode;
                            videoNode.pauseVideo();
                        }
                    } else if (augmentedImage.getTrackingMethod() == AugmentedImage.TrackingMethod.FULL_TRACKING) {
                        // A node is built only the first time an image is fully tracked, and only
                        // when a config with the same name exists. For example, an image named
                        // "poster" with a "video" config gets a video node added to both
                        // anchorNodes and the scene. Later fully tracked frames for that image
                        // resume the video instead.
                        if (anchorNode == null) {
                            ArAugmentedConfig config;
                            synchronized(this.augmentedConfigs) {
                                config = (ArAugmentedConfig)this.augmentedConfigs.get(augmentedImage.getName());
                            }

                            if (config != null) {
                                if (config.getType().equals("image")) {
                                    AugmentedImageNode imageNode = new AugmentedImageNode(this.getActivity(), augmentedImage, config);
                                    synchronized(this.anchorNodes) {
                                        this.anchorNodes.put(augmentedImage, imageNode);
                                    }

                                    this.getArSceneView().getScene().addChild(imageNode);
                                } else if (config.getType().equals("video")) {
                                    AugmentedVideoOverlayNode videoNode = new AugmentedVideoOverlayNode(this.getActivity(), augmentedImage, config);
                                    synchronized(this.anchorNodes) {
                                        this.anchorNodes.put(augmentedImage, videoNode);
                                    }

                                    this.getArSceneView().getScene().addChild(videoNode);
                                }
                            }
                        } else if (anchorNode instanceof AugmentedVideoOverlayNode) {
                            AugmentedVideoOverlayNode videoNode = (AugmentedVideoOverlayNode)anchorNode;
                            videoNode.resumeVideo();
                        }
                    }
                    break;
                // A STOPPED image will not be tracked again, so its node leaves the map and the
                // scene, with any video stopped first; a null node, for an image never fully
                // tracked, is skipped.
                case STOPPED:
                    synchronized(this.anchorNodes) {
                        anchorNode = (AnchorNode)this.anchorNodes.remove(augmentedImage);
                    }
                    if (anchorNode instanceof AugmentedVideoOverlayNode) {
                        ((AugmentedVideoOverlayNode)anchorNode).stopVideo();
                    }
                    if (anchorNode != null) {
                        this.getArSceneView().getScene().removeChild(anchorNode);
                    }
                    break;
                case PAUSED:
                    break;
            }
        }
    }

    /**
     * Polls one entry's anchor while its phase is HOSTING or RESOLVING. An error state reports
     * failure, resets the phase to NONE and removes the entry. SUCCESS reports success and moves
     * the phase to HOSTED or RESOLVED. Any other state keeps the phase, so the same check runs
     * next frame. Entries with no anchor or in another phase are left alone.
     */
    private void updateCloudAnchor(ArCanvasView.CloudAnchorEntry cloudAnchorEntry) {
        ArCanvasView.CloudAnchorPhase cloudAnchorPhase = cloudAnchorEntry.phase;
        Anchor mAnchor = cloudAnchorEntry.getAnchor();
        if (mAnchor != null) {
            if (cloudAnchorPhase == ArCanvasView.CloudAnchorPhase.HOSTING || cloudAnchorPhase == ArCanvasView.CloudAnchorPhase.RESOLVING) {
                Anchor.CloudAnchorState cloudAnchorState = mAnchor.getCloudAnchorState();
                if (cloudAnchorPhase == ArCanvasView.CloudAnchorPhase.HOSTING) {
                    if (cloudAnchorState.isError()) {
                        cloudAnchorPhase = ArCanvasView.CloudAnchorPhase.NONE;
                        this.cloudManager.onHostResult(cloudAnchorEntry.hostCallback, ArCanvasView.STATUS_FAILURE, "Error in hosting cloud anchor\n" + cloudAnchorState.name(), null, cloudAnchorEntry.request.id);
                        synchronized(this.cloudManager.cloudAnchorEntries) {
                            this.cloudManager.removeCloudAnchorEntry(cloudAnchorEntry.request.id);
                        }
                    } else if (cloudAnchorState == Anchor.CloudAnchorState.SUCCESS) {
                        cloudAnchorPhase = ArCanvasView.CloudAnchorPhase.HOSTED;
                        this.cloudManager.onHostResult(cloudAnchorEntry.hostCallback, ArCanvasView.STATUS_SUCCESS, "Hosted successfully", mAnchor.getCloudAnchorId(), cloudAnchorEntry.request.id);
                        // Hosted anchors are placed only when the entry asked for it, whereas a
                        // resolved anchor is always placed.
                        if (cloudAnchorEntry.placeWhenHosted) {
                            this.cloudManager.placeAnchor(cloudAnchorEntry, mAnchor);
                        }
                    }
                } else if (cloudAnchorPhase == ArCanvasView.CloudAnchorPhase.RESOLVING) {
                    if (cloudAnchorState.isError()) {
                        cloudAnchorPhase = ArCanvasView.CloudAnchorPhase.NONE;
                        this.cloudManager.onResolveResult(cloudAnchorEntry.resolveCallback, ArCanvasView.STATUS_FAILURE, "Error in resolving cloud anchor\n" + cloudAnchorState.name(), cloudAnchorEntry.request.id);
                        synchronized(this.cloudManager.cloudAnchorEntries) {
                            this.cloudManager.removeCloudAnchorEntry(cloudAnchorEntry.request.id);
                        }
                    } else if (cloudAnchorState == Anchor.CloudAnchorState.SUCCESS) {
                        cloudAnchorPhase = ArCanvasView.CloudAnchorPhase.RESOLVED;
                        this.cloudManager.onResolveResult(cloudAnchorEntry.resolveCallback, ArCanvasView.STATUS_SUCCESS, "Resolved successfully", cloudAnchorEntry.request.id);
                        this.cloudManager.placeAnchor(cloudAnchorEntry, mAnchor);
                    }
                }

                // Writing the new phase back keeps a finished entry from being reported again next
                // frame, since only HOSTING and RESOLVING are checked.
                cloudAnchorEntry.phase = cloudAnchorPhase;
            }
        }
    }
}

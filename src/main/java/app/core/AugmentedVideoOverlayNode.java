/*
 * Plays a looping video on a Sceneform model anchored over a detected ARCore augmented image. The
 * constructor creates a MediaPlayer that draws into an ExternalTexture surface and then loads the
 * chroma_key_video model asynchronously. When the model has loaded, the texture is bound to the
 * model's material and attachVideoOverlay anchors a child node at the image centre. pauseVideo,
 * resumeVideo and stopVideo all act on the same player. After stopVideo, the released flag and the
 * null player turn later calls into no-ops, and this holds even when the model finishes loading
 * afterwards.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ExternalTexture;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * A node that controls rendering of video plus chromakey.
 */
class AugmentedVideoOverlayNode extends AnchorNode {

    /**
     * The renderable loaded for this overlay node.
     */
    private ModelRenderable renderable;
    /**
     * Null when MediaPlayer.create fails, in which case the constructor returns before any model
     * is loaded, and null again after stopVideo.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created at field initialisation so that its surface already exists when the constructor
     * hands it to the player; the same texture is later bound to the model material.
     */
    private ExternalTexture videoTexture = new ExternalTexture();
    /**
     * Set only by stopVideo; pauseVideo and resumeVideo check it together with the null check on
     * the player.
     */
    private boolean released;

    AugmentedVideoOverlayNode(Context context, AugmentedImage image, ArAugmentedConfig overlayConfig){
        // When getAppType returns 3, the video and the model are read as files under ZipUtil's
        // root path; otherwise both are looked up as raw resources by name.
        if (KonyMain.getAppType() != 3) {
            int rawID = context.getResources().getIdentifier(overlayConfig.getVideoName(), "raw", context.getPackageName());
            mediaPlayer = MediaPlayer.create(context,rawID);
        } else {
            String videoPath = ZipUtil.getInstance().getRootPath() + "/" + overlayConfig.getVideoName();
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(videoPath)));
        }

        // MediaPlayer.create returns null on failure; returning here leaves the node with no
        // anchor, no child and no renderable.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(videoTexture.getSurface());
        mediaPlayer.setLooping(true);

        // This resource ID is used only in the raw-resource branch; the other branch loads
        // chroma_key_video.sfb from the root path instead.
        int rawID = KonyMain.getAppContext().getResources().getIdentifier("chroma_key_video", "raw", KonyMain.getAppContext().getPackageName());
        ModelRenderable.Builder renderableBuilder;
        if (KonyMain.getAppType() != 3) {
            renderableBuilder = ModelRenderable.builder().setSource(context, rawID);
        } else {
            String modelPath = ZipUtil.getInstance().getRootPath() + "/" + "chroma_key_video" + ".sfb";
            // Passed as a Callable so the file stream is opened by the builder when it reads the
            // source, not here.
            Callable<InputStream> source = () -> new FileInputStream(new File(modelPath));
            renderableBuilder = ModelRenderable.builder().setSource(context, source);
        }
        // build completes later on its own schedule, so the thenAccept block can run after
        // stopVideo has already nulled the player.
        renderableBuilder.build()
                .thenAccept(modelRenderable -> {
                            renderable = modelRenderable;
                            // The parameter name "videoTexture" must match the texture parameter
                            // declared in the model's material, or the video will not appear on
                            // the model.
                            modelRenderable.getMaterial().setExternalTexture("videoTexture", videoTexture);
                            attachVideoOverlay(image, overlayConfig.getScale().doubleValue());
                        }
                )
                .exceptionally(throwable -> {
                    // On load failure the user sees the exception message in a centred long toast;
                    // returning null completes the chained future normally.
                    Toast toast = Toast.makeText(context, throwable.getLocalizedMessage() + "\n" +
                    "Unable to load video renderable in AugmentedVideoOverlay ", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return null;
                });
    }

    /**
     * Places the video overlay at the center of the given augmented image.
     */
    private void attachVideoOverlay(AugmentedImage image, double scale) {
        // stopVideo may have released the player before the model finished loading.
        if (mediaPlayer == null) {
            return;
        }

        // ARCore reports the image's estimated size along its local Z axis in metres; it drives
        // both the offset and the scale below.
        float scalingFactor = image.getExtentZ();
        float finalScaling = (float)scale;
        setAnchor(image.createAnchor(image.getCenterPose()));

        Node node = new Node();
        // A zero translation, so the local position reduces to (0, 0, extentZ × 0.5 × scale).
        Pose pose = Pose.makeTranslation(0.0f, 0.0f, 0.0f);

        node.setLocalRotation(Quaternion.axisAngle(new Vector3(1f, 0, 0), 270f));
        // Worked example: extentZ 0.2 m and scale 1.0 give a Z offset of 0.1 m from the anchor at
        // the image centre.
        node.setLocalPosition(new Vector3(pose.tx(), pose.ty(), pose.tz() + (image.getExtentZ() * 0.5f * finalScaling )) );
        node.setParent(this);

        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();

        // X keeps the video's aspect ratio. For example, a 1920×1080 video with extentZ 0.2 and
        // scale 1.0 gives X = 0.2 × 1.778 ≈ 0.356, Y = 0.2 and Z = 1.
        node.setLocalScale(
                new Vector3(finalScaling * scalingFactor * (videoWidth / videoHeight),
                        finalScaling * scalingFactor,
                        1.0f));

        // On first start the renderable is assigned only when the texture receives its first
        // frame, and the listener then removes itself so it runs once. If the player is already
        // playing, frames are already arriving, so the renderable is set directly.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            videoTexture
                    .getSurfaceTexture()
                    .setOnFrameAvailableListener(
                            surfaceTexture -> {
                                try {
                                node.setRenderable(renderable);
                                videoTexture.getSurfaceTexture().setOnFrameAvailableListener(null);
                                } catch (Exception e){
                                    // Any exception inside the frame callback is logged at level 0
                                    // with its stack trace rather than thrown on the texture's
                                    // callback thread.
                                    KonyApplication.getLogger().log(0, "KonyARAugmentedVideoOverlayNode", Log.getStackTraceString(e));
                                }
                            });
        } else {
            node.setRenderable(renderable);
        }
    }

    //Pause the video
    void pauseVideo(){
        if(!released && mediaPlayer!=null && mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    //Resume the video
    void resumeVideo(){
        if(!released && mediaPlayer!=null && !mediaPlayer.isPlaying())
            mediaPlayer.start();
    }

    //Stop the video and release resources
    void stopVideo(){
        // This releases the player, whether playing or paused, and marks the node released.
        if(mediaPlayer!=null){
            // The player is stopped before it is released. Nulling it afterwards is what makes the
            // guard in attachVideoOverlay skip a model that finishes loading late.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            released = true;
        }
    }


}

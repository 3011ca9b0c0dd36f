/*
 * Shows an image on top of a detected augmented image. The constructor builds a ViewRenderable
 * around a new ImageView, and this happens asynchronously. When the build completes, the callback
 * fills the view: from a raw resource unless KonyMain.getAppType() is 3, otherwise from a file
 * under the ZipUtil root path. The callback then calls attachImage. That method anchors this node
 * at the image's center and adds a flat child node that carries the renderable. The view is sized
 * from the image's physical extent. attachImage reads imageView and renderable, and both are set
 * in the callback just before the call.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ar.core.AugmentedImage;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.solvavo.android.KonyMain;

/** Node that shows an image over a detected augmented image, anchored at the image's center. */
class AugmentedImageNode extends AnchorNode {

	/**
	 * Static, so every instance shares this one slot; each build callback writes it just before
	 * attachImage reads it.
	 */
	private static ViewRenderable renderable;
	private ImageView imageView;

	AugmentedImageNode(Context context, AugmentedImage image, ArAugmentedConfig arAugmentedConfig) {
		ImageView imageView = new ImageView(context);
		ViewRenderable.Builder builder =
				ViewRenderable.builder()
				.setView(context, imageView)
				.setVerticalAlignment(ViewRenderable.VerticalAlignment.CENTER);
		builder.build().thenAccept((viewRenderable) -> {
			this.imageView = (ImageView) viewRenderable.getView();
			if (KonyMain.getAppType() != 3) {
				int id = context.getResources().getIdentifier(arAugmentedConfig.getImageName(), "raw", context.getPackageName());
				this.imageView.setImageResource(id);
			} else {
				// The file path is the ZipUtil root path and the configured image name, joined
				// with "/".
				String path = ZipUtil.getInstance().getRootPath() + "/" +arAugmentedConfig.getImageName();
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				this.imageView.setImageBitmap(bitmap);
			}

			this.renderable = viewRenderable;
			attachImage(image, context, arAugmentedConfig.getScaleFactor());
		});
	}

	private void attachImage(AugmentedImage image, Context context, double scaleFactor) {
		// Anchoring at the center pose makes this node, and its child, follow the tracked image.
		this.setAnchor(image.createAnchor(image.getCenterPose()));

		final float imageScaleFactor = (float)scaleFactor;

		Node imageNode = new Node();
		final Pose localPose = Pose.makeTranslation(0.0f, 0.0f, 0.0f);
		imageNode.setParent(this);
		// A quarter turn (270 degrees) about the X axis tilts the upright view so it lies in the
		// plane of the detected image.
		Quaternion quaternion = Quaternion.axisAngle(new Vector3(1,0,0), 270);

		float density = context.getResources().getDisplayMetrics().density;
		// Extent, scale and screen density are combined; e.g. extent 0.2, scale 1, density 2 gives
		// ceil(250*0.2*1*2+0.5) = ceil(100.5) = 101 pixels.
		int height = (int) Math.ceil(250 * image.getExtentZ() * imageScaleFactor * density + 0.5f);
		int width = (int) Math.ceil(250 * image.getExtentX() * imageScaleFactor * density + 0.5f);

		ViewGroup.LayoutParams layoutParams =this.imageView.getLayoutParams();
		layoutParams.height = (int)height;
		layoutParams.width = (int)width;

		imageNode.setLocalPosition(new Vector3(localPose.tx(), localPose.ty(), localPose.tz()));
		imageNode.setLocalRotation(quaternion);
		this.imageView.setLayoutParams(layoutParams);
		imageNode.setRenderable(this.renderable);
	}

}

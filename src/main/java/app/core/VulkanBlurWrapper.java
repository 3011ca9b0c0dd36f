/*
 * Runs bitmap blurs through a VulkanImageProcessor. A static initializer tries to load the native
 * vulkan_wrapper library and records the outcome in nativeLoaded. The constructor creates the
 * processor and sets the static available flag, which all instances share. applyBlur blurs one
 * bitmap on a new thread and passes the result to the callback.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.filters.VulkanImageProcessor;

public class VulkanBlurWrapper {

  private int bufferIndex = 0, bufferCount = 2;

  public interface BlurCallback {

  }

  private VulkanImageProcessor processor;
  public static boolean available = false;
  public static boolean nativeLoaded = false;

  public VulkanBlurWrapper(Context context) {
    try {
      processor = new VulkanImageProcessor(context);
      available = true;
    } catch (Exception e) {
      available = false;
      KonyApplication.getLogger().log(2, "VulkanFactoryWrapper", "unable to intialize  vulkan Context");
    }
  }

  static {
    String[] vulkanFilters = {
            "blur",
            "brightness",
            "colourClamp"
    };
    try {
      System.loadLibrary("vulkan_wrapper");
      nativeLoaded = true;
    } catch (Exception | UnsatisfiedLinkError e) {
      KonyApplication.getLogger().log(2, "VulkanFactoryWrapper", "unable load vulkan_wrapper library");
    }
  }

  /**
   * Clears available before starting the thread, so any call made while it is false returns at
   * once. The callback must be a BlurView; it gets the blurred bitmap on the worker thread, not
   * the UI thread.
   */
  public synchronized void applyBlur(final Bitmap bitmap, final float radius, final BlurCallback callback) {
    if (!available || processor == null) {
      return;
    }
    available = false;
    new Thread(new Runnable() {
      @Override
      public void run() {
        processor.configureInputAndOutput(bitmap, 2);
        Bitmap output = processor.blur(radius, 0);
        ((com.solvavo.api.ui.DrawCallback.BlurView) callback).setOverlay(output);
        // With bufferCount 2 the index alternates 0, 1, 0.
        bufferIndex = (bufferIndex + 1) % bufferCount;
        processor.cleanup();
        available = false;
      }
    }).start();
  }

}

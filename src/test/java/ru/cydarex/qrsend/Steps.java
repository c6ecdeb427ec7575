/*
 * Helpers the tests share: a polling wait for work on other threads, a registered back camera, and
 * access by reflection to the camera a scanner view holds.
 */
package ru.cydarex.qrsend;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowCamera;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

/** Steps the tests share. */
final class Steps {
  private Steps() {
  }

  /** Runs the main looper until the condition holds, while background threads (network, camera) work. */
  static void until(BooleanSupplier condition) throws InterruptedException {
    // Checks every 20 ms for at most 10 s of wall time; idle runs what other threads have posted
    // to the main looper since the last pass.
    for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
    }
    throw new AssertionError("condition not reached in 10 s");
  }

  /** Gives the device the back camera that the scanner opens. */
  static void backCamera() {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, info);
  }

  /** The camera that a scanner view has opened, or null. */
  static Camera camera(View scanner) {
    try {
      // The camera sits in a private field of BarcodeScannerView, so a renamed field turns into an
      // AssertionError here.
      Field field = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
      field.setAccessible(true);
      CameraWrapper wrapper = (CameraWrapper) field.get(scanner);
      // A null wrapper means no camera is open.
      return wrapper == null ? null : wrapper.mCamera;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  static boolean previewing(View scanner) {
    Camera camera = camera(scanner);
    return camera != null && shadowOf(camera).isPreviewing();
  }
}

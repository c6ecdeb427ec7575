/*
 * Two Robolectric tests of the camera scanner: the scanner MainActivity places starts its stopped
 * preview again when the scan area is tapped, and a CameraScanFragment added by hand decodes only
 * QR codes and, given a result, vibrates and logs the text under the tag SCAN. The camera opens
 * off the main thread, so both tests wait for it through Steps.
 */
package ru.cydarex.qrsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collections;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ru.cydarex.qrsend.ui.main.CameraScanFragment;
import ru.cydarex.qrsend.ui.main.MainActivity;

/** Jobs 5 and 8: resuming the scanner, and the QR-only scanner fragment. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

  /**
   * Without a back camera in ShadowCamera the scanner opens none, and the waits on Steps.camera
   * would time out.
   */
  @Before
  public void camera() {
    Steps.backCamera();
  }

  @Test
  public void tappingTheScanAreaResumesThePreview() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ZXingScannerView scanner =
        (ZXingScannerView) activity.getFragmentManager().findFragmentByTag("scan").getView();
    Steps.until(() -> Steps.camera(scanner) != null);
    scanner.stopCameraPreview(); // as a decode does
    assertFalse(Steps.previewing(scanner));

    activity.findViewById(R.id.frameScan).performClick();

    assertTrue(Steps.previewing(scanner));
  }

  @Test
  public void qrOnlyFragmentScansVibratesAndLogs() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CameraScanFragment fragment = new CameraScanFragment();
    // commitNow adds the fragment at once, so its view exists on the next line.
    activity.getSupportFragmentManager().beginTransaction().add(R.id.frameScan, fragment).commitNow();
    ZXingScannerView scanner = (ZXingScannerView) fragment.getView();
    assertEquals(Collections.singletonList(BarcodeFormat.QR_CODE), scanner.getFormats());
    Steps.until(() -> Steps.camera(scanner) != null);

    // Passes a made-up QR result straight to the decode callback instead of decoding a frame.
    fragment.handleResult(new Result("{\"a\":\"1\"}", null, null, BarcodeFormat.QR_CODE));

    assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    assertTrue(ShadowLog.getLogsForTag("SCAN").stream().anyMatch(log -> log.msg.equals("{\"a\":\"1\"}")));
  }
}

/*
 * Robolectric tests of what MainActivity does with each outcome of its permission request, using
 * shadows to grant permissions, to set the camera rationale flag and to answer the request. Held
 * permissions put a ScanFragment into the scan area without asking; a refusal toasts one of two
 * messages, picked by whether Android may ask again; a rationale dialog either asks Android again
 * or just closes.
 */
package ru.cydarex.qrsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.cydarex.qrsend.ui.main.MainActivity;
import ru.cydarex.qrsend.ui.main.ScanFragment;

/** Job 2: what each outcome of the camera request does. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
  private static final String[] PERMISSIONS =
      {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private void rationale(boolean show) {
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, show);
  }

  /**
   * Starts MainActivity and answers Android's camera request with a refusal, after which Android
   * may ask again or not.
   */
  private void refuse(boolean mayAskAgain) {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    // Set only after setup, so the first request went to Android rather than into a rationale;
    // here the flag only picks between the two refusal outcomes.
    rationale(mayAskAgain);
    // One result per permission, since PermissionManager's handler reads grantResults by the index
    // of each requested permission.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void grantedPutsTheScannerIntoTheScanArea() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(activity.getFragmentManager().findFragmentById(R.id.frameScan) instanceof ScanFragment);
    assertNull(shadowOf(activity).getLastRequestedPermission());
  }

  @Test
  public void deniedToasts() {
    refuse(true);
    assertEquals("Без прав на камеру сканирование невозможно", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void deniedForGoodToasts() {
    refuse(false);
    assertEquals("Разрешения на камеру не получены", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rationaleDialogAsksAndroidAgainOrCloses() {
    // Set before setup, so the activity's first request turns into a rationale dialog instead of a
    // system request.
    rationale(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertNull(shadowOf(activity).getLastRequestedPermission());

    // The rationale for this request code was already handed on, so the repeated request now goes
    // to Android.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(shadowOf(activity).getLastRequestedPermission());
    // Still one dialog: the repeated request did not bring the rationale back.
    assertEquals(1, ShadowDialog.getShownDialogs().size());

    // The positive click dismissed the dialog, so it is shown again to try the negative button.
    dialog.show();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
  }
}

/*
 * Robolectric tests that launching MainActivity goes through the App and its Dagger graph, shows
 * the code entry and scan area and asks for the camera, and that the settings item of the toolbar
 * menu starts SettingsActivity.
 */
package ru.cydarex.qrsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.cydarex.qrsend.ui.main.MainActivity;
import ru.cydarex.qrsend.ui.settings.SettingsActivity;

/** Jobs 1 and 6: the app starts through its Dagger graph, and the menu opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void startsInjectedAndAsksForTheCamera() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    assertTrue(RuntimeEnvironment.getApplication() instanceof App);
    // Non-null only if injection reached the activity and its view model.
    assertNotNull(activity.viewModel.getMainService());
    assertNotNull(activity.getSupportActionBar());
    for (int id : new int[] {R.id.edCode, R.id.btnSendCode, R.id.frameScan}) {
      assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }
    // Nothing is granted in this test, so setup ends with a permission request that must include
    // the camera.
    assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
        .contains(Manifest.permission.CAMERA));
  }

  @Test
  public void menuOpensSettings() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Toolbar toolbar = activity.findViewById(R.id.toolbar);

    // The item comes from the toolbar's own menu, so it has to be inflated there by the end of
    // setup.
    activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_settings));

    assertEquals(SettingsActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}

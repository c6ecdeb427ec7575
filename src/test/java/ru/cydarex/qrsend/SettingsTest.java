/*
 * Robolectric tests of SettingsActivity: it shows default addresses, saves the QR and code
 * addresses with a base derived from the QR one and offers a restart that kills the process; an
 * empty field or an address without scheme saves nothing and shows no dialog; the Up button
 * finishes it.
 */
package ru.cydarex.qrsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import ru.cydarex.qrsend.ui.settings.SettingsActivity;

/** Job 7: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private final SharedPreferences conf =
      RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE);
  /**
   * Fields are built anew for each test, since JUnit makes a new instance per test method.
   */
  private final SettingsActivity activity =
      Robolectric.buildActivity(SettingsActivity.class).setup().get();
  private final EditText url = activity.findViewById(R.id.edUrl);
  private final EditText urlCode = activity.findViewById(R.id.edCode);

  @Test
  public void savesBothUrlsAndTheBaseThenRestarts() {
    assertEquals("https://tickets.example/offline/ticket/check_qr/", url.getText().toString());
    assertEquals("https://tickets.example/offline/ticket/check_number/", urlCode.getText().toString());
    url.setText("http://127.0.0.1:8080/check/qr/");
    urlCode.setText("http://127.0.0.1/check/code/");

    activity.findViewById(R.id.button2).performClick();

    assertEquals("http://127.0.0.1:8080/check/qr/", conf.getString("url", null));
    assertEquals("http://127.0.0.1:8080/", conf.getString("url_base", null));
    assertEquals("http://127.0.0.1/check/code/", conf.getString("url_code", null));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // idle runs only tasks already due; idleFor moves the clock on 100 ms so a delayed kill runs
    // before the check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
  }

  @Test
  public void anEmptyFieldOrAMalformedAddressSavesNothing() {
    // The QR field keeps its default, so one empty field is enough to block the save.
    urlCode.setText("");

    activity.findViewById(R.id.button2).performClick();

    assertEquals("Заполните все поля", ShadowToast.getTextOfLatestToast());
    urlCode.setText("http://127.0.0.1/check/code/");
    // Both fields are filled now, but this address has no scheme.
    url.setText("127.0.0.1/check/qr/");

    activity.findViewById(R.id.button2).performClick();

    assertEquals("Ошибка URL. проверьте правильность ввода url", ShadowToast.getTextOfLatestToast());
    assertFalse(conf.contains("url"));
    assertEquals(0, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void upGoesBack() {
    shadowOf(activity).clickMenuItem(android.R.id.home);

    assertTrue(activity.isFinishing());
  }
}

/*
 * End-to-end Robolectric tests of ticket checks against TicketServer on loopback. Setup starts the
 * server with two unused tickets, points the three saved addresses at it, grants the camera and
 * starts MainActivity; scan feeds a decoded QR text to the ScanFragment and send types a code and
 * taps its button. expect waits for the answer's image and checks the drawable, the toast, a
 * hidden progress bar, an enabled button and the image hiding again.
 */
package ru.cydarex.qrsend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ru.cydarex.qrsend.ui.main.MainActivity;
import ru.cydarex.qrsend.ui.main.ScanFragment;
import ticketserver.TicketServer;

/** Jobs 3 and 4: scanned and typed tickets checked by the ticket server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {
  private HttpServer server;
  private MainActivity activity;
  private ScanFragment scanFragment;

  @Before
  public void start() throws Exception {
    Steps.backCamera();
    // Port 0 picks a free port; the tickets are the query strings sent for a scan of
    // {"a":"1","b":"2"} and for the typed code 123.
    server = TicketServer.start(0, "a=1&b=2", "code=123");
    String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    // Written before the activity starts, with commit so the write is finished when it reads them.
    conf().edit()
        .putString("url_base", root)
        .putString("url", root + "offline/ticket/check_qr/")
        .putString("url_code", root + "offline/ticket/check_number/")
        .commit();
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    scanFragment = (ScanFragment) activity.getFragmentManager().findFragmentByTag("scan");
  }

  @After
  public void stop() {
    server.stop(0);
  }

  private static SharedPreferences conf() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE);
  }

  private void scan(String text) {
    // Cleared so that each step reads its own toast; null then means none was shown.
    ShadowToast.reset();
    scanFragment.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
  }

  private void send(String code) {
    ShadowToast.reset();
    ((EditText) activity.findViewById(R.id.edCode)).setText(code);
    activity.findViewById(R.id.btnSendCode).performClick();
  }

  /** Waits for the answer's image, checks it and the toast, then lets the image hide again. */
  private void expect(int drawable, String toast) throws InterruptedException {
    ImageView image = activity.findViewById(R.id.imageView);
    // The answer arrives on another thread, so the image is polled for; its appearing marks the
    // check as done.
    Steps.until(() -> image.getVisibility() == View.VISIBLE);
    assertEquals(drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
    assertEquals(toast, ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    assertTrue(activity.findViewById(R.id.btnSendCode).isEnabled());
    // One second of main-looper time hides the image again, which the next step needs, since it
    // waits for the image to appear.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.GONE, image.getVisibility());
  }

  @Test
  public void scannedTicketIsAcceptedOnceAndScanningResumes() throws Exception {
    ZXingScannerView scanner = (ZXingScannerView) scanFragment.getView();
    Steps.until(() -> Steps.camera(scanner) != null);
    scanner.stopCameraPreview(); // as a decode does

    scan("{\"a\":\"1\",\"b\":\"2\"}");
    expect(R.drawable.ic_check_green_64dp, null);
    assertTrue(Steps.previewing(scanner));

    scan("{\"a\":\"1\",\"b\":\"2\"}");
    // The server now answers 410 for the same query, shown as the used-ticket message.
    expect(R.drawable.ic_cancel_red_64dp, "Билет уже активирован");
  }

  @Test
  public void scanErrorsShowTheRedCrossAndTheirMessage() throws Exception {
    scan("{\"a\":\"9\"}");
    expect(R.drawable.ic_cancel_red_64dp, "Билет не найден");

    // A nested value, refused with the not-a-JSON-object message.
    scan("{\"a\":{\"b\":\"1\"}}");
    expect(R.drawable.ic_cancel_red_64dp, "QR код не является JSON объектом");

    server.stop(0);
    scan("{\"a\":\"1\",\"b\":\"2\"}");
    expect(R.drawable.ic_cancel_red_64dp, "Ошибка отправки QR");

    // Changed after the activity started and still taking effect, so the address is read at each
    // scan; without a scheme and host it gives the URL error.
    conf().edit().putString("url", "offline/ticket/check_qr/").commit();
    scan("{\"a\":\"1\",\"b\":\"2\"}");
    expect(R.drawable.ic_cancel_red_64dp, "Ошибка URL. проверьте правильность ввода url в настройках");
  }

  @Test
  public void typedCodeIsAcceptedOnceAndTheFieldCleared() throws Exception {
    send("123");
    expect(R.drawable.ic_check_green_64dp, null);
    assertEquals("", ((EditText) activity.findViewById(R.id.edCode)).getText().toString());

    send("123");
    expect(R.drawable.ic_cancel_red_64dp, "Код уже активирован");
  }

  @Test
  public void codeErrorsShowTheRedCrossAndTheirMessageAndAnEmptyFieldSendsNothing() throws Exception {
    send("");
    // Nothing is expected, so there is no condition to wait for: background work gets 200 ms and
    // then the main looper runs once.
    Thread.sleep(200);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
    assertNull(ShadowToast.getTextOfLatestToast());

    send("999");
    expect(R.drawable.ic_cancel_red_64dp, "Билет не найден");

    server.stop(0);
    send("123");
    expect(R.drawable.ic_cancel_red_64dp, "Ошибка отправки кода");

    conf().edit().putString("url_code", "offline/ticket/check_number/").commit();
    send("123");
    expect(R.drawable.ic_cancel_red_64dp, "Ошибка URL. проверьте правильность ввода url в настройках");
  }
}

/*
 * Shows a live camera view that decodes QR codes and hands each result to the hosting
 * MainActivity. The scanner view is created in onCreateView, started in onResume and stopped in
 * onPause, so the camera runs only while the fragment is resumed. After a decode, scanning waits
 * until resumeScan is called, and the host must be a MainActivity or the cast in handleResult
 * fails.
 */
package ru.cydarex.qrsend.ui.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanFragment extends Fragment implements ZXingScannerView.ResultHandler {

    private static final String TAG = "ScanFragment";
    private ZXingScannerView mScannerView;

    public ScanFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());
        Log.d(TAG, "onCreateView: ");
        return mScannerView;
    }

    private void vibrate() {
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later use a single 700 ms pulse; older devices wait 500 ms, vibrate 500 ms,
        // wait 500 ms and vibrate 500 ms, and -1 plays the pattern once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            v.vibrate(VibrationEffect.createOneShot(700, VibrationEffect.DEFAULT_AMPLITUDE));
        else
            v.vibrate(new long[]{500, 500, 500, 500},-1);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // The handler is set before the camera starts, so the first decode reaches this fragment.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        mScannerView.stopCameraPreview();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        vibrate();
        Log.d(TAG, "handleResult: " + result.getText());
        ((MainActivity)getActivity()).sendQR(result);
    }

    public void resumeScan() {
        Log.d(TAG, "resumeScan: try resume");
        // Passing this sets the handler again for the next decoded code.
        mScannerView.resumeCameraPreview(this);
    }
}

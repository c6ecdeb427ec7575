/*
 * Shows a camera scanner that decodes only QR codes, built in code as the fragment's whole view.
 * The fragment is the scanner's result handler. The camera starts in onResume and is released in
 * onPause, so it runs only while the fragment is in the foreground. Each decoded code makes the
 * device vibrate and logs its text.
 */
package ru.cydarex.qrsend.ui.main

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

class CameraScanFragment : Fragment(), ZXingScannerView.ResultHandler {

    companion object {
        const val TAG = "SCAN"
    }

    /**
     * Set in onCreateView, which runs before onResume and onPause use it.
     */
    private lateinit var mScannerView: ZXingScannerView

    override fun handleResult(rawResult: Result) {
        Log.d(TAG, "handleResult: ")
        vibrate()

        Log.d(TAG, rawResult.text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mScannerView = ZXingScannerView(activity)
        val formats = mutableListOf(BarcodeFormat.QR_CODE)
        mScannerView.setFormats(formats) // the list of formats to scan
        return mScannerView
    }

    override fun onResume() {
        super.onResume()
        // The handler is attached before the camera starts, so the first decode reaches this
        // fragment.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera() // Start camera on resume
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview before the camera itself is released.
        mScannerView.stopCameraPreview()
        mScannerView.stopCamera() // Stop camera on pause
    }

    private fun vibrate() {
        val v = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and later: one 700 ms pulse at the default strength.
            v.vibrate(VibrationEffect.createOneShot(700, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            // Alternating off and on times in ms: wait 500, buzz 500, wait 500, buzz 500, so two
            // pulses over 2 s. The -1 means no repeat.
            val mVibratePattern = longArrayOf(500, 500, 500, 500)
            v.vibrate(mVibratePattern, -1)
        }
    }
}

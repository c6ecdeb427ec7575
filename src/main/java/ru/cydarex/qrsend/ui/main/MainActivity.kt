/*
 * Hosts the scan screen. It injects a view-model factory, builds MainViewModel and turns its
 * LiveData events into UI state. A permData emission starts a camera and storage permission
 * request. The result comes back through setupObserver, and a grant puts ScanFragment into
 * frameScan. Scanned text enters through sendQR and typed codes through sendCode; both go to the
 * view model. mainEvent and codeEvent then drive the progress bar, whether the input is enabled,
 * and a result icon shown for one second.
 */
package ru.cydarex.qrsend.ui.main

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.eazypermissions.common.model.PermissionResult
import com.eazypermissions.livedatapermission.PermissionManager
import com.google.android.material.button.MaterialButton
import com.google.zxing.Result

import dagger.android.AndroidInjection

import javax.inject.Inject

import ru.cydarex.partnercards.model.ResourceStatus
import ru.cydarex.qrsend.R
import ru.cydarex.qrsend.di.modules.ViewModelFactory
import ru.cydarex.qrsend.model.Resource
import ru.cydarex.qrsend.ui.settings.SettingsActivity

class MainActivity : AppCompatActivity(), PermissionManager.PermissionObserver {

    companion object {
        const val TAG = "MainActivity"
        /**
         * Request code passed to PermissionManager and matched again in setupObserver, so that a
         * result can be tied to the camera request.
         */
        const val REQ_PERM_CAMERA = 3
    }

    /**
     * Stays null until camera permission is granted and initCamera runs, so every use goes through
     * a safe call.
     */
    private var scanFragment: ScanFragment? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in initialiseViewModel during onCreate, and must not be read before that.
     */
    lateinit var viewModel: MainViewModel

    /**
     * Hides the keyboard for whichever view has focus. Any exception is swallowed, so a missing
     * focus or service just leaves the keyboard as it is.
     */
    private fun hideSoftInput() {
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } catch (ex: Exception) {
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before initialiseViewModel, because that method reads
        // viewModelFactory and a lateinit field throws if it is read before it is set.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: now")
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        initialiseViewModel()

        findViewById<MaterialButton>(R.id.btnSendCode).setOnClickListener {
            sendCode()
        }

        // Tapping the scan area restarts scanning by hand. Before the fragment exists, the tap
        // does nothing.
        findViewById<FrameLayout>(R.id.frameScan).setOnClickListener {
            scanFragment?.let {
                it.resumeScan()
            }
        }

    }

    /**
     * Blank input is ignored. A non-empty code hides the keyboard and is sent as typed, with no
     * trimming.
     */
    private fun sendCode() {
        if (findViewById<EditText>(R.id.edCode).text.toString().length > 0) {
            hideSoftInput()
            viewModel.sendCode(findViewById<EditText>(R.id.edCode).text.toString())
        }
    }


    private fun initialiseViewModel() {
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
        // Any value emitted on permData starts a new request for both permissions. The value
        // itself is ignored.
        viewModel.permData.observe(this, Observer {
            PermissionManager.requestPermissions(this, REQ_PERM_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        })

        // Results routed here resume scanning after the icon on success and on plain errors. An
        // ERROR that carries data leaves no icon and no resume.
        viewModel.mainEvent.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = true
                    findViewById<EditText>(R.id.edCode).isEnabled = true

                    showImg(false, true)
                }
                ResourceStatus.ERROR -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = true
                    findViewById<EditText>(R.id.edCode).isEnabled = true

                    // An error that carries data locks the button and field again, right after
                    // they were unlocked above. They stay locked until a later event unlocks them.
                    if (it.data != null) {

                        findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = false
                        findViewById<EditText>(R.id.edCode).isEnabled = false
                    } else {
                        showImg(true, true)
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
                ResourceStatus.LOADING -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = false
                    findViewById<EditText>(R.id.edCode).isEnabled = false
                }
            }
        })

        // Results for typed codes never resume scanning. On success the field is cleared for the
        // next entry.
        viewModel.codeEvent.observe(this, Observer {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = true
                    findViewById<EditText>(R.id.edCode).isEnabled = true
                    findViewById<EditText>(R.id.edCode).setText("")
                    showImg(false, false)
                }
                ResourceStatus.ERROR -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = true
                    findViewById<EditText>(R.id.edCode).isEnabled = true
                    showImg(true, false)
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()

                }
                ResourceStatus.LOADING -> {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<MaterialButton>(R.id.btnSendCode).isEnabled = false
                    findViewById<EditText>(R.id.edCode).isEnabled = false
                }
            }
        })


    }

    /**
     * PermissionManager calls this so the activity can observe permission results; each result
     * arrives on the LiveData.
     */
    override fun setupObserver(permissionResultLiveData: LiveData<PermissionResult>) {
        permissionResultLiveData.observe(this, Observer {
            when (it) {
                is PermissionResult.PermissionGranted -> when (it.requestCode) {
                    // A grant with any other request code is ignored.
                    REQ_PERM_CAMERA -> {

                        initCamera()


                    }
                }
                is PermissionResult.PermissionDenied -> Toast.makeText(
                    this,
                    "Без прав на камеру сканирование невозможно",
                    Toast.LENGTH_SHORT
                ).show()

                is PermissionResult.ShowRational -> {

                    // The dialog is built for every rationale result, but create and show run only
                    // inside the camera branch. For other codes nothing appears.
                    AlertDialog.Builder(this)
                        .setMessage("Для работы еобходимы разрешения на камеру")
                        .setTitle("Камера")
                        .setNegativeButton(
                            "Отмена",
                            DialogInterface.OnClickListener { dialogInterface, i ->
                                dialogInterface.dismiss()
                            })
                        .apply {
                            // The dialog is shown only for the camera request
                            when (it.requestCode) {
                                REQ_PERM_CAMERA -> {

                                    // OK asks for both permissions again, which produces a fresh
                                    // result on the observer above.
                                    this.setPositiveButton(
                                        "OK",
                                        DialogInterface.OnClickListener { dialogInterface, i ->
                                            PermissionManager.requestPermissions(
                                                this@MainActivity,
                                                REQ_PERM_CAMERA,
                                                Manifest.permission.CAMERA,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                        })
                                        .create()
                                        .show()

                                }
                            }
                        }

                }
                is PermissionResult.PermissionDeniedPermanently -> Toast.makeText(
                    this, "Разрешения на камеру не получены", Toast
                        .LENGTH_SHORT
                ).show()

            }
        })
    }

    /**
     * Each call creates a new ScanFragment and replaces whatever is in frameScan under the tag
     * "scan". The field then points at the new instance.
     */
    internal fun initCamera() {

        scanFragment = ScanFragment()
        fragmentManager.beginTransaction().replace(R.id.frameScan, scanFragment!!, "scan").commit()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_scan, menu)
        // Returns the superclass result, which shows the inflated menu.
        return super.onCreateOptionsMenu(menu);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Opens the settings screen and returns true to mark the item as handled. Other items
            // fall through to the superclass.
            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * Public entry point for a decoded barcode. Only its text goes to the view model.
     */
    fun sendQR(result: Result) {
        viewModel.sendQR(result.text)
    }

    /**
     * isError picks the red cross or the green check. resumeScan decides whether scanning restarts
     * once the icon hides.
     */
    private fun showImg(isError: Boolean, resumeScan: Boolean) {
        if (isError) {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_cancel_red_64dp
                )
            )
        } else {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_check_green_64dp
                )
            )
        }

        findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
        // The no-argument Handler uses the current thread's looper, here the main thread. If two
        // calls come within a second, each posts its own runnable, so the first one to fire hides
        // the icon set by the later call.
        Handler().postDelayed(Runnable {
            findViewById<ImageView>(R.id.imageView).visibility = View.GONE
            Log.d(TAG, "showImg: " + scanFragment)
            if (resumeScan) {
                // If the fragment is still null, nothing resumes.
                scanFragment?.resumeScan()
            }
        }, 1000)
    }

}

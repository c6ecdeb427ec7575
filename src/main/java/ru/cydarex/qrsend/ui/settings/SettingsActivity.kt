/*
 * Settings screen for editing two endpoint strings kept in the private SharedPreferences file
 * "conf". The fields are filled from the stored values, or from built-in defaults when a key is
 * absent. Saving checks that both fields are non-empty and that the edUrl text parses as a URL. It
 * then stores both texts plus a derived base URL and shows a dialog that ends the process.
 */
package ru.cydarex.qrsend.ui.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import java.net.MalformedURLException
import java.net.URL
import ru.cydarex.qrsend.R

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar2))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        val sp = this.getSharedPreferences("conf", Context.MODE_PRIVATE)
        findViewById<EditText>(R.id.edCode).setText(sp.getString("url_code","https://tickets.example/offline/ticket/check_number/"))
        findViewById<TextInputEditText>(R.id.edUrl).setText(sp.getString("url","https://tickets.example/offline/ticket/check_qr/"))
        findViewById<Button>(R.id.button2).setOnClickListener {
            // Only emptiness is checked, so whitespace-only text passes; the edCode text is never
            // parsed as a URL.
            if(findViewById<EditText>(R.id.edCode).text.toString().length>0
                &&findViewById<TextInputEditText>(R.id.edUrl).text.toString().length>0)
            {
                // On a parse error the toast is shown and the lambda returns, so nothing is saved.
                val url=try{URL(findViewById<TextInputEditText>(R.id.edUrl).text.toString())}catch(e: MalformedURLException){
                    Toast.makeText(this,"Ошибка URL. проверьте правильность ввода url",Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Keeps only the scheme and authority: protocol https with authority h:8080 gives
                // https, then ://, then h:8080 and a trailing slash; path and query are dropped.
                val baseurl=url.protocol + "://" + url.authority + "/"
                Log.d("SettingsActivity", "onCreate: baseurl=$baseurl")
                // The raw field text is stored, not the parsed URL; all three keys go in one edit.
                sp.edit().putString("url", findViewById<TextInputEditText>(R.id.edUrl).text.toString())
                    .putString("url_base",baseurl)
                    .putString("url_code", findViewById<EditText>(R.id.edCode).text.toString())
                    .apply()
                showRestartDialog()

            }else{
                Toast.makeText(this,"Заполните все поля",Toast.LENGTH_SHORT).show()
            }
        }
    }
    private fun showRestartDialog(){
        val alertDialog= AlertDialog.Builder(this);
        alertDialog.setTitle("Необходима перезагрузка");
        alertDialog.setMessage("Приложение будет остановлено, перезапустите ПО");
        // Back cannot dismiss the dialog, so OK is the only way out and always leads to the
        // restart.
        alertDialog.setCancelable(false)
        alertDialog.setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which ->  restart(); });
        alertDialog.show()
    }
    private fun restart() {
        // Handler() binds to the calling thread's looper, here the main thread, so the kill runs
        // 100 ms after the OK click.
        Handler().postDelayed({
            // kill the process
            android.os.Process.killProcess(android.os.Process.myPid())
        },100)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else return super.onOptionsItemSelected(item)
    }
}

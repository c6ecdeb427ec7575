/*
 * Sends a scanned ticket QR payload or a typed ticket code to a server and reports the outcome
 * through single-shot LiveData events. sendQR parses the QR text as a flat JSON object, turns it
 * into a URL-encoded query, and appends it to the path of the URL saved under "url" in the "conf"
 * preferences. sendCode does the same with the "url_code" setting and a single code parameter.
 * Each request runs through mainService on a new thread. Its HTTP status is mapped to a Resource
 * posted on mainEvent or codeEvent.
 */
package ru.cydarex.qrsend.ui.main

import android.content.Context
import android.util.Log

import com.google.gson.JsonParser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.util.regex.Pattern

import javax.inject.Inject

import ru.cydarex.qrsend.api.MainService
import ru.cydarex.qrsend.model.Resource
import ru.cydarex.qrsend.ui.base.BaseViewModel
import ru.cydarex.qrsend.ui.base.SingleLiveEvent

class MainViewModel @Inject constructor(val context: Context, val mainService: MainService) :
    BaseViewModel() {
    companion object {
        const val TAG = "MainViewModel"
    }
    val permData = SingleLiveEvent<Boolean>()

    private var baseUrlQr: String = "https://qr-service.example/"
    private var endUrlQr = ""
    val mainEvent = SingleLiveEvent<Resource<Boolean>>()

    private var baseUrlCode: String = "https://qr-service.example/"
    private var endUrlCode = ""
    val codeEvent = SingleLiveEvent<Resource<Boolean>>()

    /**
     * permData is fired once, when the ViewModel is created, with no value.
     */
    init {
        permData.call()
    }

    // Splits the URL into its scheme+host part and the rest of the path.
    private fun getSlashForQr(url: String) {
        try {
            val regex = ".*\\://(?:www.)?([^\\/]+)"
            val p = Pattern.compile(regex)
            val m = p.matcher(url)
            if (m.find()) {
                Log.d(TAG, "getSlashPos: ${url.substring(m.start(), m.end())}")
                baseUrlQr = "${url.substring(m.start(), m.end())}/"
                endUrlQr = "${url.substring(m.end() + 1, url.length)}?"
                Log.d(TAG, "getSlashPos: endUrlQR=${endUrlQr}")
            }
        } catch (e: Exception) {
            mainEvent.postValue(
                Resource.error(
                    "Ошибка URL. проверьте правильность ввода url в настройках",
                    true
                )
            )
        }
    }

    // Splits the URL into its scheme+host part and the rest of the path.
    private fun getSlashForCode(url: String) {
        try {
            val regex = ".*\\://(?:www.)?([^\\/]+)"
            val p = Pattern.compile(regex)
            val m = p.matcher(url)
            if (m.find()) {
                Log.d(TAG, "getSlashPos: ${url.substring(m.start(), m.end())}")
                // Same split as getSlashForQr, but it fills the code fields; its failure still
                // goes to mainEvent.
                baseUrlCode = "${url.substring(m.start(), m.end())}/"
                endUrlCode = "${url.substring(m.end() + 1, url.length)}?"
                Log.d(TAG, "getSlashPos: endUrlCode=${endUrlCode}")
            }
        } catch (e: Exception) {
            mainEvent.postValue(
                Resource.error(
                    "Ошибка URL. проверьте правильность ввода url в настройках",
                    true
                )
            )
        }
    }

    fun sendQR(qr: String) {
        // Loading is posted before parsing, so observers see it even when parsing fails a moment
        // later.
        mainEvent.postValue(Resource.loading(null))
        val query = StringBuilder()
        try {
            // Turn the JSON object from the QR code into a query string: key=value&key=value
            val obj = JsonParser().parse(qr).asJsonObject
            // Each value is read with asString, so a nested object or array throws and is reported
            // as "not a JSON object". For example, {"id":"7","s":"a b"} gives "id=7&s=a+b&".
            for (key in obj.keySet()) {
                query.append(URLEncoder.encode(key, "UTF-8"))
                query.append("=")
                query.append(URLEncoder.encode(obj.get(key).asString, "UTF-8"))
                query.append("&")
            }

            // Drops the trailing "&". An empty object leaves length 0, so setLength(-1) throws and
            // also ends in the error branch.
            query.setLength(query.length - 1);
            Log.d(TAG, "sendQR: $query")
        } catch (e: Exception) {
            mainEvent.postValue(Resource.error("QR код не является JSON объектом", null))
            return
        }

        val url = try {
            URL(
                context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                    .getString("url", "https://tickets.example/offline/ticket/check_qr/")
            )
        } catch (e: MalformedURLException) {
            mainEvent.postValue(Resource.error("Ошибка URL. проверьте правильность ввода url в настройках", null))
            return
        }
        // Only the path of the configured URL is kept; its scheme and host are dropped. For
        // example, "/offline/ticket/check_qr/" becomes "/offline/ticket/check_qr/?id=7".
        val urlQr = "${url.path}?$query"
        val d = mainService.sendQR(urlQr)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // 200 means success, 410 means already activated, and 404 means not found. Any
                    // other status is reported as "code already scanned". Network or parsing
                    // failures go to the error lambda instead.
                    if (it.code() == 200) {
                        mainEvent.postValue(Resource.success(true))
                    } else if (it.code() == 410) {
                        mainEvent.postValue(Resource.error("Билет уже активирован", null))
                    } else if (it.code() == 404) {
                        mainEvent.postValue(Resource.error("Билет не найден", null))
                    } else {
                        mainEvent.postValue(Resource.error("Такой код уже отсканирован", null))
                    }
                }, {
                    mainEvent.postValue(Resource.error("Ошибка отправки QR", null))
                }
            )
        // The Disposable is handed to BaseViewModel.unsubscribeOnDestroy rather than kept here.
        unsubscribeOnDestroy(d)
    }

    fun sendCode(code: String) {
        val url = try {
            URL(
                context.getSharedPreferences("conf", Context.MODE_PRIVATE)
                    .getString("url_code", "https://tickets.example/offline/ticket/check_number/")
            )
        } catch (e: MalformedURLException) {
            codeEvent.postValue(Resource.error("Ошибка URL. проверьте правильность ввода url в настройках", null))
            return
        }

        // The code is URL-encoded as the only query parameter, so "12 34" is sent as
        // "?code=12+34". Unlike sendQR, no loading state is posted first.
        val d = mainService.sendCode(url.path + "?code=" + URLEncoder.encode(code, "UTF-8"))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.code() == 200) {
                        codeEvent.postValue(Resource.success(true))
                    } else if (it.code() == 410) {
                        codeEvent.postValue(Resource.error("Код уже активирован", null))
                    } else if (it.code() == 404) {
                        codeEvent.postValue(Resource.error("Билет не найден", null))
                    } else {
                        // Unlisted statuses get the same generic send-error message as a failed
                        // request.
                        codeEvent.postValue(Resource.error("Ошибка отправки кода", null))
                    }
                }, {
                    codeEvent.postValue(Resource.error("Ошибка отправки кода", null))
                }
            )
        unsubscribeOnDestroy(d)
    }
}

// Stand-in for part of the permission library com.eazypermissions, which no registry here serves:
// a headless fragment that asks Android for permissions and hands the outcomes to its activity
// through LiveData.
package com.eazypermissions.livedatapermission

import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.eazypermissions.common.model.PermissionResult

class PermissionManager : Fragment() {

    /** The activity that asks for permissions; it gets the LiveData of the outcomes. */
    interface PermissionObserver {
        fun setupObserver(permissionResultLiveData: LiveData<PermissionResult>)
    }

    private val results = MutableLiveData<PermissionResult>()

    /** Request codes whose rationale was just handed on: their next request goes to Android. */
    private val rationaleShown = mutableSetOf<Int>()

    private fun request(requestCode: Int, permissions: Array<out String>) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            results.value = PermissionResult.PermissionGranted(requestCode)
        } else if (missing.any { shouldShowRequestPermissionRationale(it) } && rationaleShown.add(requestCode)) {
            results.value = PermissionResult.ShowRational(requestCode)
        } else {
            rationaleShown.remove(requestCode)
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val denied = permissions.filterIndexed { i, _ -> grantResults[i] != PackageManager.PERMISSION_GRANTED }
        results.value = when {
            denied.isEmpty() -> PermissionResult.PermissionGranted(requestCode)
            denied.any { shouldShowRequestPermissionRationale(it) } -> PermissionResult.PermissionDenied(requestCode)
            else -> PermissionResult.PermissionDeniedPermanently(requestCode)
        }
    }

    companion object {
        private const val TAG = "PermissionManager"

        /**
         * Asks for [permissions] on behalf of [activity], which must be a [PermissionObserver]; the
         * outcome arrives in the LiveData handed to it when its manager is first added.
         */
        fun requestPermissions(activity: AppCompatActivity, requestCode: Int, vararg permissions: String) {
            val fragments = activity.supportFragmentManager
            val manager = fragments.findFragmentByTag(TAG) as PermissionManager?
                ?: PermissionManager().also {
                    fragments.beginTransaction().add(it, TAG).commitNow()
                    (activity as PermissionObserver).setupObserver(it.results)
                }
            manager.request(requestCode, permissions)
        }
    }
}

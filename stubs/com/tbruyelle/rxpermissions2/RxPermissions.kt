// Stands in for com.tbruyelle.rxpermissions2.RxPermissions (not served): checks runtime permissions
// and asks Android for them through the activity, the answer coming back as an RxJava 2 Observable.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Emits once: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { isGranted(it) }) return Observable.just(true)
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TAG) as? PermissionsFragment
                ?: PermissionsFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
        return fragment.request(arrayOf(*permissions))
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

/** Headless fragment that receives the activity's permission result. */
class PermissionsFragment : Fragment() {
    private val results = PublishSubject.create<Boolean>()

    internal fun request(permissions: Array<String>): Observable<Boolean> {
        requestPermissions(permissions, REQUEST_CODE)
        return results.take(1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            results.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}

/*
 * Small extensions for views, fragments, fragment managers and activities. They cover visibility
 * switches, hiding the soft keyboard, and Glide image loading. They also cover fragment
 * transactions tagged with the fragment's simple class name, slide-in and slide-out animations,
 * and starting an intent only if some activity resolves it.
 */
package net.garvedex.radiotape.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import net.garvedex.radiotape.R
import net.garvedex.radiotape.di.GlideApp

fun View.show(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun Fragment.hideKeyboard() {
    // Prefers the activity's focused view, then the fragment's root, and returns silently if
    // neither exists.
    val view = activity?.currentFocus ?: view ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The extension above compiles to a static hideKeyboard(Fragment), so this wrapper needs a
 * different JVM name.
 */
@JvmName("hideKeyboardOf")
fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()

fun ImageView.setImageUrl(url: String) {
    GlideApp.with(context).load(url).into(this)
}

fun FragmentManager.replaceWithoutBackStack(containerId: Int, fragment: Fragment) {
    // Replaces whatever is in the container, with no back stack entry, and tags the fragment so
    // findFragmentByTag with its simple name finds it.
    beginTransaction()
        .replace(containerId, fragment, fragment.javaClass.simpleName)
        .commit()
}

/**
 * Slides the fragment in over the container and puts it on the back stack under its class name.
 */
fun FragmentManager.addSliding(containerId: Int, fragment: Fragment) {
    beginTransaction()
        .setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_enter, R.anim.fragment_exit)
        .add(containerId, fragment, fragment.javaClass.simpleName)
        .addToBackStack(fragment.javaClass.simpleName)
        .commit()
}

fun View.expandFromRight(callbacks: (() -> Unit)?) {
    // Starts one width to the right. Before layout the width is 0, so the view just appears.
    translationX = width.toFloat()
    visible()
    animate().translationX(0f).withEndAction { callbacks?.invoke() }.start()
}

fun View.collapseToLeft() {
    animate().translationX(-width.toFloat()).withEndAction { gone() }.start()
}

fun Activity.launchExternalIntent(intent: Intent) {
    // Does nothing when no activity can handle the intent.
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}

/*
 * Supplies data-binding adapters that map bound values onto views: a boolean to visibility, a
 * drawable to an image, and a favourite flag to one of two favourite icons.
 */
package net.garvedex.radiotape.utils

import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.support.v7.widget.AppCompatImageView
import android.view.View

import kotlin.jvm.JvmStatic

import net.garvedex.radiotape.R

object BindAdapters {
    @JvmStatic
    @BindingAdapter("android:visibility")
    fun setVisibility(view: View, visible: Boolean) {
        // False gives INVISIBLE rather than GONE, so the view still keeps its layout space.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    @BindingAdapter("app:srcCompat")
    fun setImage(imageView: AppCompatImageView, drawable: Drawable){
        imageView.setImageDrawable(drawable)
    }

    @JvmStatic
    @BindingAdapter("app:favIcon")
    fun setImage(imageView: AppCompatImageView, isFavorite: Boolean){
        val resId : Int = if (isFavorite) R.drawable.ic_favorite_purple else R.drawable.ic_favorite_white
        imageView.setImageResource(resId)
    }
}

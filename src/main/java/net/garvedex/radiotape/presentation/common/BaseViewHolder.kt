/*
 * Holds a data-binding object as a RecyclerView holder whose view is the binding's root; create()
 * inflates a layout into that binding.
 */
package net.garvedex.radiotape.presentation.common

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

class BaseViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun <T : ViewDataBinding> create(parent: ViewGroup, @LayoutRes layoutId: Int): BaseViewHolder<T> {
            // The parent supplies layout params while false leaves attaching to RecyclerView; T
            // must be the layout's generated binding class.
            val binding: T = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
            return BaseViewHolder(binding)
        }
    }
}

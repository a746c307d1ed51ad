package net.garvedex.radiotape.presentation.common

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * The item view type is the layout id of the row, so onCreateViewHolder inflates that layout.
 */
abstract class BaseRecyclerAdapter<T : ViewDataBinding> : RecyclerView.Adapter<BaseViewHolder<T>>() {

    abstract fun getLayoutId(position: Int): Int

    abstract fun bindItem(holder: BaseViewHolder<T>, position: Int)

    override fun getItemViewType(position: Int): Int = getLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> = BaseViewHolder.create(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindItem(holder, position)
        holder.binding.executePendingBindings()
    }
}

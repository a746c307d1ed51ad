/*
 * An adapter for a nested list of checkable filters, showing each row as a filter, a subfilter or
 * an expandable category whose nested adapter a subclass supplies. A tap first goes to the
 * holder's onItemClicked, which writes the new checked or expanded flag into the Filtrable and
 * sends true on the save channel. It then reaches the adapter's onClicked, which handles the
 * select-all row, recomputes that row's checked state and reports upward through parentAdapter.
 * All coroutines the adapter launches use jobs as their parent, so cancelAllJobs stops them
 * together. Category rows report expansion through the startExpand and endExpand channels as
 * adapter positions.
 */
package net.garvedex.radiotape.presentation.cabinet.filters.common

import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.channels.BroadcastChannel
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import net.cachapa.expandablelayout.ExpandableLayout
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.databinding.ItemCategoryBinding
import net.garvedex.radiotape.databinding.ItemFilterBinding
import net.garvedex.radiotape.databinding.ItemSubfilterBinding

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFiltersAdapter<T : Filtrable>(
        dataList: List<T> = mutableListOf(),
        protected val layoutInflater: LayoutInflater,
        protected open val parentAdapter: BaseFiltersAdapter<*>? = null,
        open val saveFiltersChannel: ConflatedBroadcastChannel<Boolean>? = null
) : RecyclerView.Adapter<BaseFiltersAdapter.BaseFilterViewHolder<T>>() {

    protected var dataList: List<T> = dataList
    /**
     * Each send to this channel or to endExpand runs in its own coroutine under jobs, so the view
     * callback that triggers it never suspends.
     */
    val startExpand = BroadcastChannel<Int>(1)
    val endExpand = BroadcastChannel<Int>(1)

    protected var jobs = Job()

    /**
     * The callback reads dataList after it has been reassigned, so it compares the old snapshot
     * with the new list. Rows count as the same only if they are the same instance. An equal but
     * new instance is diffed as a removal plus an insertion.
     */
    fun setData(list: List<T>) {
        val oldList = dataList
        dataList = list
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] === dataList[newItemPosition]

            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = dataList.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == dataList[newItemPosition]

        }).dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterViewHolder<T> {
        val view = when (viewType) {
            VIEW_TYPE_SUBFILTER -> layoutInflater.inflate(R.layout.item_subfilter, parent, false)
            VIEW_TYPE_CATEGORY -> layoutInflater.inflate(R.layout.item_category, parent, false)
            else -> layoutInflater.inflate(R.layout.item_filter, parent, false)
        }
        return view.generateBaseFilterViewHolder(viewType)
    }

    /**
     * Each category's start and end callbacks ignore the Int the holder passes and send the
     * position captured here at bind time.
     */
    override fun onBindViewHolder(holder: BaseFilterViewHolder<T>, position: Int) {
        holder.bind(dataList[position], saveFiltersChannel)
        if (getItemViewType(position) == VIEW_TYPE_CATEGORY) {
            // If this returns null, the category row gets no nested list and no expand callbacks.
            createAdapterForCategory(position)?.also {
                // The cast relies on category rows being created as CategoryFilterViewHolder in
                // generateBaseFilterViewHolder.
                holder as CategoryFilterViewHolder
                holder.setAdapter(it)
                holder.startExpandCallbacks = {
                    launch(parent = jobs) {
                        startExpand.send(position)
                    }
                }
                holder.endExpandCallbacks = {
                    launch(parent = jobs) {
                        endExpand.send(position)
                    }
                }
            }
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * Children of a cancelled Job are cancelled at once, so a fresh parent is needed for later
     * launches.
     */
    open fun cancelAllJobs() {
        jobs.cancel()
        jobs = Job()
    }

    open fun createAdapterForCategory(position: Int): BaseFiltersAdapter<*>? = null

    private fun View.generateBaseFilterViewHolder(viewType: Int): BaseFilterViewHolder<T> {
        return when (viewType) {
            VIEW_TYPE_SUBFILTER -> SubFilterViewHolder(this, this@BaseFiltersAdapter::onClicked)
            VIEW_TYPE_CATEGORY -> CategoryFilterViewHolder(this, this@BaseFiltersAdapter::onClicked)
            else -> FilterViewHolder(this, this@BaseFiltersAdapter::onClicked)
        }
    }

    /**
     * This reaches only one level down, into each item's direct children.
     */
    private fun checkAll(flag: Boolean) {
        dataList.forEach {
            it.checked = flag
            it.child?.forEach { inner -> inner.checked = flag }
        }
    }

    /**
     * When this runs, the holder has already stored the new checked flag, so the select-all row's
     * flag is the value to spread.
     */
    private fun onClicked(data: T) {
        // An item with id -1 acts as "select all"
        if (data.id == Filtrable.ID_ALL) {
            checkAll(data.checked)
            notifyDataSetChanged()
        }
        updateAllFiltersState()
        parentAdapter?.checkItem(this, isAnyChecked())
    }

    /**
     * Does nothing by default. An adapter acting as parent overrides it to learn whether any row
     * of a child adapter is checked.
     */
    open fun checkItem(adapter: BaseFiltersAdapter<*>, anyChecked: Boolean) {}

    /**
     * The fold starts false for a one-item list, so that list is never all checked, and starts
     * true for an empty list. Example: [ALL unchecked, A checked, B checked] gives true, because
     * the ALL row is skipped. [A checked, B unchecked] gives false.
     */
    open fun isAllChecked() = dataList.fold(dataList.size != 1) { allChecked, filtrable ->
        if (allChecked) filtrable.checked || filtrable.id == Filtrable.ID_ALL else false
    }

    private fun isAnyChecked() = dataList.any { it.checked }

    /**
     * A nested list with a single row is skipped. The root adapter always runs the check.
     */
    private fun updateAllFiltersState() {
        if (dataList.size > 1 || parentAdapter == null) {
            launch(UI, parent = jobs) {
                // Gives the index of the select-all row only if its flag had to change, else -1.
                // Example: ALL at 0 unchecked and every other row checked sets it to true and
                // refreshes row 0. With no ALL row, indexOfFirst gives -1 and nothing is
                // refreshed.
                val position = withContext(CommonPool) {
                    val allChecked = isAllChecked()
                    val checkAllIndex = dataList.indexOfFirst { item -> item.id == Filtrable.ID_ALL }
                    if (checkAllIndex >= 0) {
                        if (dataList[checkAllIndex].checked != allChecked) {
                            dataList[checkAllIndex].checked = allChecked
                            checkAllIndex
                        } else -1
                    } else checkAllIndex
                }
                if (position >= 0) {
                    notifyItemChanged(position)
                }
            }
        }
        // Runs right away, without waiting for the coroutine above, and so climbs the whole chain
        // of parents.
        parentAdapter?.updateAllFiltersState()
    }

    @Suppress("MemberVisibilityCanBeProtected")
    abstract class BaseFilterViewHolder<T : Filtrable>(itemView: View, protected val clickListener: (T) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set only in bind, so onItemClicked must not run before the holder is bound.
         */
        protected lateinit var filtrable: T
        protected var saveChannel: ConflatedBroadcastChannel<Boolean>? = null

        /**
         * A tap on the row passes true, so the holder flips the checkbox itself. A tap on the
         * checkbox passes false, because the widget has already toggled.
         */
        fun bind(filtrable: T, channel: ConflatedBroadcastChannel<Boolean>?) {
            saveChannel = channel
            this.filtrable = filtrable
            bindData(filtrable)
            itemView.setOnClickListener {
                onItemClicked(true)
                clickListener(filtrable)
            }

        }

        abstract fun bindData(filtrable: T)
        abstract fun onItemClicked(forceChecked: Boolean)

    }

    class FilterViewHolder<T : Filtrable>(itemView: View, clickListener: (T) -> Unit) : BaseFilterViewHolder<T>(itemView, clickListener) {

        /**
         * The non-null assertion expects the inflated view to be a data-binding layout of this
         * type.
         */
        private val binding = DataBindingUtil.bind<ItemFilterBinding>(itemView)!!

        init {
            val color = itemView.context?.resources?.getColor(R.color.white)!!

            binding.checkbox.setSupportButtonTintList(ColorStateList.valueOf(color))
        }

        override fun bindData(filtrable: T) {
            binding.title.text = filtrable.name
            binding.checkbox.isChecked = filtrable.checked
            binding.checkbox.setOnClickListener {
                onItemClicked(false)
                clickListener(filtrable)
            }
        }

        /**
         * Example: the row is tapped while unchecked, so the checkbox turns checked and the model
         * copies true. After a checkbox tap, the model copies the state the widget already has.
         * Either way, true is sent on saveChannel to ask for a save.
         */
        override fun onItemClicked(forceChecked: Boolean) {
            binding.checkbox.apply {
                if (forceChecked) isChecked = !isChecked
                filtrable.checked = isChecked
            }
            launch {
                saveChannel?.send(true)
            }
        }
    }

    /**
     * Same logic as FilterViewHolder, but bound to the subfilter layout.
     */
    class SubFilterViewHolder<T : Filtrable>(itemView: View, clickListener: (T) -> Unit) : BaseFilterViewHolder<T>(itemView, clickListener) {

        private val binding = DataBindingUtil.bind<ItemSubfilterBinding>(itemView)!!

        init {
            val color = itemView.context?.resources?.getColor(R.color.white)!!
            binding.checkbox.setSupportButtonTintList(ColorStateList.valueOf(color))
        }

        override fun bindData(filtrable: T) {
            binding.title.text = filtrable.name
            binding.checkbox.isChecked = filtrable.checked
            binding.checkbox.setOnClickListener {
                onItemClicked(false)
                clickListener(filtrable)
            }
        }

        override fun onItemClicked(forceChecked: Boolean) {
            binding.checkbox.apply {
                if (forceChecked) {
                    isChecked = !isChecked
                }
                filtrable.checked = isChecked
            }
            launch {
                saveChannel?.send(true)
            }
        }
    }

    /**
     * A tap on this row toggles expansion instead of a checked flag, and the nested RecyclerView
     * shows the adapter from createAdapterForCategory.
     */
    class CategoryFilterViewHolder<T : Filtrable>(itemView: View, clickListener: (T) -> Unit) : BaseFilterViewHolder<T>(itemView, clickListener), ExpandableLayout.OnExpansionUpdateListener {

        val binding = DataBindingUtil.bind<ItemCategoryBinding>(itemView)!!

        var startExpandCallbacks: ((Int) -> Unit)? = null
        var endExpandCallbacks: ((Int) -> Unit)? = null
        override fun bindData(filtrable: T) {
            binding.title.text = filtrable.name
            binding.expandableLayout.setOnExpansionUpdateListener(this)
            // Deferred until the view is posted, then restores the stored state without animation,
            // so recycled rows show their own state.
            itemView.post {
                if (filtrable.expanded) binding.expandableLayout.expand(false)
                else binding.expandableLayout.collapse(false)
            }
        }

        /**
         * The start callback is launched before the toggle. The stored expanded flag then decides
         * the arrow icon.
         */
        override fun onItemClicked(forceChecked: Boolean) {
            launch {
                startExpandCallbacks?.invoke(adapterPosition)
            }
            binding.expandableLayout.apply {
                toggle()
                filtrable.expanded = isExpanded
            }
            val icon = if (filtrable.expanded) R.drawable.ic_arrow_up
            else R.drawable.ic_arrow_down
            binding.expandButton.setImageResource(icon)
        }

        fun setAdapter(adapter: BaseFiltersAdapter<*>) {
            binding.subRecyclerView.apply {
                layoutManager = LinearLayoutManager(itemView.context)
                this.adapter = adapter
            }
        }

        /**
         * Runs for every update the layout reports, whatever the fraction or state, each time
         * passing the current adapterPosition.
         */
        override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
            endExpandCallbacks?.invoke(adapterPosition)
        }

    }

    /**
     * View type codes. Any other value inflates the plain filter layout and holder.
     */
    companion object {
        const val VIEW_TYPE_FILTER = 1
        const val VIEW_TYPE_SUBFILTER = 2
        const val VIEW_TYPE_CATEGORY = 3
    }
}

/*
 * Shows a list of Filtrable items as chips in a RecyclerView and reports taps on each chip's close
 * button. setData swaps in a copy of the new list and lets DiffUtil dispatch only the rows that
 * changed. Each holder sets its chip title and wires the close button to send that item into
 * onItemDeletedEvents. Because the channel is conflated, a slow subscriber sees only the latest
 * item sent.
 */
package net.garvedex.radiotape.presentation.cabinet.added_filters.common

import android.databinding.DataBindingUtil
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.model.Filtrable
import net.garvedex.radiotape.databinding.ItemFilterChipBinding

class FiltrableAdapter(private val layoutInflater: LayoutInflater) :
    RecyclerView.Adapter<FiltrableAdapter.FiltrableViewHolder>() {

    private var data: List<Filtrable> = emptyList()
    val onItemDeletedEvents = ConflatedBroadcastChannel<Filtrable>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiltrableViewHolder {
        val view = layoutInflater.inflate(R.layout.item_filter_chip, parent, false)
        return FiltrableViewHolder(view)
    }

    fun setData(list: List<Filtrable>) {
        val oldList = data
        // The list is copied so that later changes to the caller's list cannot alter what is shown
        // without a diff.
        data = ArrayList(list)
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Rows match only by identity, so an equal but distinct instance is treated as a
            // removal plus an insertion rather than an in-place change.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] === data[newItemPosition]

            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = data.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == data[newItemPosition]
        })
        // data already holds the new list here, so rebinds triggered by the dispatch read the new
        // items.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: FiltrableViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class FiltrableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DataBindingUtil.bind<ItemFilterChipBinding>(itemView)!!

        fun bind(filtrable: Filtrable) {
            binding.title.text = filtrable.name
            // send is a suspending call, so it runs in a coroutine started by launch.
            binding.closeButton.setOnClickListener { launch { onItemDeletedEvents.send(filtrable) } }
        }
    }
}

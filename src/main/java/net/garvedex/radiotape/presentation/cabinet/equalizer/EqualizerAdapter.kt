/*
 * Shows the equalizer bands in a RecyclerView, one vertical seek bar per band, and reports the
 * bands the user moves. setBandLevels stores the slider range and setData replaces the list; bind
 * reads both, so the levels must be set before the rows are bound. Each user move writes the new
 * level into the band and sends a copy on onBandUpdated.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.VerticalRangeSeekBar
import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.model.Band
import net.garvedex.radiotape.databinding.ItemBandBinding

/**
 * Shows each band as a vertical slider over the equalizer's level range. Only user moves are
 * reported on onBandUpdated.
 */
class EqualizerAdapter(private val layoutInflater: LayoutInflater) :
    RecyclerView.Adapter<EqualizerAdapter.BandViewHolder>() {

    /**
     * A private copy of the last list given to setData; bind mutates these Band objects when the
     * user moves a slider.
     */
    private var data: List<Band> = emptyList()
    /**
     * Both stay 0 until setBandLevels runs, and a row bound before then gets a range of 0 to 0.
     */
    private var lowerLevel = 0
    private var upperLevel = 0

    /**
     * Conflated, so a subscriber that falls behind sees only the latest band sent, not every
     * intermediate level.
     */
    val onBandUpdated = ConflatedBroadcastChannel<Band>()

    fun setBandLevels(lower: Int, upper: Int) {
        lowerLevel = lower
        upperLevel = upper
    }

    fun setData(list: List<Band>) {
        // Copying the list keeps later changes to the caller's list from altering the rows without
        // a notify.
        data = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BandViewHolder(ItemBandBinding.inflate(layoutInflater, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BandViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class BandViewHolder(private val binding: ItemBandBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(band: Band) {
            // The preamp row shows its own title; every other row shows centerRange divided by
            // 1000 in the band_frequency format.
            binding.label.text = if (band.position == EqualizerViewModel.PREAMP_BAND_ID) {
                binding.label.context.getString(R.string.preamp_title)
            } else {
                binding.label.context.getString(R.string.band_frequency, band.centerRange / 1000)
            }
            // The range is set before the progress so that the level is placed within the current
            // lower and upper bounds.
            binding.seekbar.setRange(lowerLevel.toFloat(), upperLevel.toFloat())
            binding.seekbar.setProgress(band.level.toFloat())
            binding.seekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(view: VerticalRangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                    // A recycled holder still carries its old listener while setRange and
                    // setProgress run, so reacting only to user moves keeps programmatic changes
                    // from being reported.
                    if (isFromUser) {
                        // toInt truncates toward zero, so a slider at -3.7 stores -3.
                        band.level = leftValue.toInt()
                        // A copy is sent so that later moves, which mutate band in place, cannot
                        // change a value that has already been sent.
                        onBandUpdated.offer(band.copy())
                    }
                }
            })
        }
    }
}

/*
 * Binds a mutable list of station states to recycler rows, giving each row the shared view model,
 * its position, a logo, a gradient overlay and playing and loading indicators. Favorite and
 * playback changes arrive through updateFavorite, removeFavorite and updatePlayback. These mutate
 * matching entries in place and redraw only the affected rows, while replacing stations or calling
 * add() redraws every row. Lookups by indexOf rely on RadioStationState equality, which compares
 * ids only.
 */
package net.garvedex.radiotape.presentation.cabinet.radiolist.common

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

import net.garvedex.radiotape.R
import net.garvedex.radiotape.databinding.ItemRadioStationBinding
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract
import net.garvedex.radiotape.presentation.common.BaseRecyclerAdapter
import net.garvedex.radiotape.presentation.common.BaseViewHolder
import net.garvedex.radiotape.utils.setImageUrl
import net.garvedex.radiotape.utils.show

class RadioListAdapter(
        private val viewModel: RadioListContract.ViewModel
) : BaseRecyclerAdapter<ItemRadioStationBinding>() {
    override fun getLayoutId(position: Int): Int = R.layout.item_radio_station

    /**
     * Assigning replaces the backing list and redraws all rows; later calls mutate that same list
     * object.
     */
    var stations: MutableList<RadioStationState> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindItem(holder: BaseViewHolder<ItemRadioStationBinding>, position: Int) {
        val station = stations[position]
        with(holder.binding) {
            viewModel = this@RadioListAdapter.viewModel
            this.position = position
            this.station = station

            // One lazily built drawable is shared by every row.
            vMiddleGradient.background = gradientDrawable
            ivStationIcon.setImageUrl(station.radioStation.logo)
            // The equalizer animation follows isPlaying in both directions, so a reused row that
            // stops playing also stops animating.
            groupPlaying.show(station.isPlaying)
            if (station.isPlaying) {
                equalizerMini.animateBars()
            } else {
                equalizerMini.stopBars()
            }
            progressStation.show(station.isLoading)
        }
    }

    override fun getItemCount(): Int = stations.size

    /**
     * Holds the station last passed to updatePlayback, so its row can be reset when playback moves
     * to another station.
     */
    private var playingStation: RadioStationState? = null

    fun updateFavorite(pair: Pair<RadioStationState, Int>) {
        // Negative position: locate the station by its id instead
        if (pair.second < 0) {
            stations.forEachIndexed { index, item ->
                if (item.radioStation.id == pair.first.radioStation.id) {
                    // Only the favorite flag is copied across. The search stops at the first id
                    // match, and if no id matches, nothing is redrawn.
                    item.radioStation.isFavorite = pair.first.radioStation.isFavorite
                    notifyItemChanged(index)
                    return
                }
            }
            return
        }

        // With a known position, no field is copied; only that row is redrawn, so position 3
        // redraws row 3 from whatever the list already holds.
        notifyItemChanged(pair.second)
    }

    /**
     * Removes the first entry whose id matches and animates its removal. Returning right after
     * removeAt keeps the loop from continuing over a list that was changed under its iterator.
     */
    fun removeFavorite(pair: Pair<RadioStationState, Int>) {
        stations.forEachIndexed { index, item ->
            if (item.radioStation.id == pair.first.radioStation.id) {
                item.radioStation.isFavorite = pair.first.radioStation.isFavorite
                stations.removeAt(index)
                notifyItemRemoved(index)
                return
            }
        }
    }

    /**
     * Resets the previous station's row, then copies both flags from the event onto the new
     * station's row. For example, if station A at index 2 was playing and an event for B at index
     * 5 arrives, row 2 is cleared and redrawn, then row 5 takes B's flags. Because indexOf matches
     * by id, the event's object need not be the list's own instance.
     */
    fun updatePlayback(pair: Pair<RadioStationState, Int>) {
        if (playingStation != null) {
            val prePlayingIndex = stations.indexOf(playingStation!!)
            if (prePlayingIndex >= 0) {
                stations[prePlayingIndex].isPlaying = false
                stations[prePlayingIndex].isLoading = false
                notifyItemChanged(prePlayingIndex)
                playingStation = null
            }
        }

        playingStation = pair.first
        // If the same station arrives twice, the reset above clears its row first, and then its
        // flags are restored here from the event.
        val newPlayingIndex = stations.indexOf(playingStation!!)
        // A station that is not in the list is still remembered as playing, so its row will be
        // reset by the next call if it has been added by then.
        if (newPlayingIndex >= 0) {
            stations[newPlayingIndex].isPlaying = pair.first.isPlaying
            stations[newPlayingIndex].isLoading = pair.first.isLoading
            notifyItemChanged(newPlayingIndex)
        }
    }

    /**
     * Builds a vertical gradient down the horizontal centre of the row, with five colour stops at
     * fractions 0, 0.33, 0.53, 0.91 and 1 of the height. The shader is rebuilt for each size the
     * drawable is drawn at.
     */
    private val gradientDrawable: PaintDrawable by lazy {
        PaintDrawable().apply {
            setShape(RectShape())
            shaderFactory = object : ShapeDrawable.ShaderFactory() {
                override fun resize(width: Int, height: Int): Shader {
                    return LinearGradient(
                            width * 0.5f, 0f, width * 0.5f, height.toFloat(),
                            intArrayOf(
                                    Color.parseColor("#00000000"),
                                    Color.parseColor("#5a000000"),
                                    Color.parseColor("#ff030303"),
                                    Color.parseColor("#ff0a0a0b"),
                                    Color.parseColor("#ff1a202b")),
                            floatArrayOf(0.0f, 0.33f, 0.53f, 0.91f, 1.0f),
                            Shader.TileMode.CLAMP)
                }
            }
        }
    }

    /**
     * Appends the station and redraws every row, not just the new one.
     */
    fun add(station: RadioStationState) {
        stations.add(station)
        notifyDataSetChanged()
    }
}

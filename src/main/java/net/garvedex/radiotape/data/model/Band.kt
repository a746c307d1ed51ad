package net.garvedex.radiotape.data.model

/**
 * Class corresponds to equalizer band
 */
data class Band(val position: Int,
                val centerRange: Int,
                var level: Int)

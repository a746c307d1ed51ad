/*
 * Type token that names the adaptive track selection factory type for container bindings and
 * lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection

import org.kodein.di.TypeReference

class AdaptiveTrackSelectionFactoryProvider : TypeReference<AdaptiveTrackSelection.Factory>()

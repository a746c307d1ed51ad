/*
 * Type token that names the DefaultTrackSelector type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import org.kodein.di.TypeReference

class DefaultTrackSelectorProvider : TypeReference<DefaultTrackSelector>()

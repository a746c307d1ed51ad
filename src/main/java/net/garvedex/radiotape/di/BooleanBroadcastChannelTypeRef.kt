/*
 * Subclassing TypeReference keeps the generic type BroadcastChannel<Boolean> for Kodein lookups.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.BroadcastChannel

import org.kodein.di.TypeReference

class BooleanBroadcastChannelTypeRef : TypeReference<BroadcastChannel<Boolean>>()

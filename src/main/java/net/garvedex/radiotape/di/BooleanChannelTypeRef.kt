/*
 * Subclassing TypeReference keeps ConflatedBroadcastChannel<Boolean> whole, so erasure cannot drop
 * the Boolean argument.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import org.kodein.di.TypeReference

class BooleanChannelTypeRef : TypeReference<ConflatedBroadcastChannel<Boolean>>()

/*
 * Captures ConflatedBroadcastChannel<Boolean> as a TypeReference so Kodein keys it apart from
 * String channels.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import org.kodein.di.TypeReference

internal class ConflatedBooleanChannelType : TypeReference<ConflatedBroadcastChannel<Boolean>>()

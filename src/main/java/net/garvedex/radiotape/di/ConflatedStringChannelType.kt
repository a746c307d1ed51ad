/*
 * Captures ConflatedBroadcastChannel<String> as a TypeReference so Kodein can bind and find it by
 * full generic type.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel
import org.kodein.di.TypeReference

internal class ConflatedStringChannelType : TypeReference<ConflatedBroadcastChannel<String>>()

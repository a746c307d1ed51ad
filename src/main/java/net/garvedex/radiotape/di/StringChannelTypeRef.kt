/*
 * Captures ConflatedBroadcastChannel<String> as a Kodein type, distinct from the Boolean channel
 * token.
 */
package net.garvedex.radiotape.di

import kotlinx.coroutines.experimental.channels.ConflatedBroadcastChannel

import org.kodein.di.TypeReference

class StringChannelTypeRef : TypeReference<ConflatedBroadcastChannel<String>>()

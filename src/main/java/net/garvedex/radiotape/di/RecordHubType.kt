/*
 * Captures RecordHub as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.record.RecordHub
import org.kodein.di.TypeReference

internal class RecordHubType : TypeReference<RecordHub>()

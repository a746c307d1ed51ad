/*
 * Type token keyed on RecordHub, kept separate from the RecordHubImpl token.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.record.RecordHub

import org.kodein.di.TypeReference

class RecordHubTypeRef : TypeReference<RecordHub>()

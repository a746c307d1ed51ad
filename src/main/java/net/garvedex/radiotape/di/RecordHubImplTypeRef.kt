/*
 * Type token for RecordHubImpl, so bindings can register or fetch this concrete type.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.pipeline.record.RecordHubImpl

import org.kodein.di.TypeReference

class RecordHubImplTypeRef : TypeReference<RecordHubImpl>()

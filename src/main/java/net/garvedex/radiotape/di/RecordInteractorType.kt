/*
 * Captures RecordInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.record.RecordInteractor
import org.kodein.di.TypeReference

internal class RecordInteractorType : TypeReference<RecordInteractor>()

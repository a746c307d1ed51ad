/*
 * Captures MainContract.ViewModel as a full generic type for Kodein lookups.
 */
package net.garvedex.radiotape.presentation.cabinet

import org.kodein.di.TypeReference

internal class MainContractViewModelInstanceType: TypeReference<MainContract.ViewModel>()

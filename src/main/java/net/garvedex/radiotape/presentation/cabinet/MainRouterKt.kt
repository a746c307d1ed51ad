package net.garvedex.radiotape.presentation.cabinet

import kotlinx.coroutines.experimental.CoroutineScope
import org.kodein.di.Kodein

internal fun Kodein.Builder.diModuleInit(activity: MainActivity) = MainActivityDiModule(activity).invoke(this)

internal suspend fun CoroutineScope.loadStations(model: MainViewModel) = with(StationsLoader(model)) { load() }

internal suspend fun CoroutineScope.observeStations(model: MainViewModel) = with(SearchChangesObserver(model)) { observe() }

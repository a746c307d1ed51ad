package net.garvedex.radiotape.di

import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * Every binding here is a provider, so each injection builds a new interactor and no interactor
 * state is shared between consumers.
 */
internal val interactorsModule = Kodein.Module {
    bind<UpdateStationsUseCase>() with provider {
        UpdateStationsInteractor(localStorage = instance())
    }
    bind<RecordRadioStationUseCase>() with provider {
        RecordRadioStationInteractor(recordHub = instance())
    }
    bind<StopRecordingUseCase>() with provider {
        StopRecordingInteractor(recordHub = instance())
    }
    bind<GetRecentlyRecordedUseCase>() with provider {
        GetRecentlyRecordedInteractor()
    }
    // The cast throws if the Kodein context is not a Context; only the application context is
    // passed on, never the one injected into.
    bind<SaveCurrentRecordUseCase>() with provider {
        SaveCurrentRecordInteractor(
            context = (this.context as Context).applicationContext,
            logger = instance()
        )
    }
    bind<PauseStationUseCase>() with provider {
        PauseStationInteractor(instance())
    }
    bind<ResumeStationUseCase>() with provider {
        ResumeStationInteractor(instance())
    }
}

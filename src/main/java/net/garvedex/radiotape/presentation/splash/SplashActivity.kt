/*
 * Shows the splash layout and fills the station store from a bundled JSON asset when it holds no
 * stations. It then opens the start screen or the main screen, depending on the first-launch
 * setting. Kodein supplies the dependencies: the activity adds its own module and reads the
 * interactors from the container. The next screen opens only after the seeding has finished.
 */
package net.garvedex.radiotape.presentation.splash

import android.os.Bundle
import com.google.gson.Gson
import java.io.InputStreamReader
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch
import net.garvedex.radiotape.R
import net.garvedex.radiotape.data.model.InitialJsonObject
import net.garvedex.radiotape.domain.settings.SettingsInteractor
import net.garvedex.radiotape.domain.stations.StationsInteractor
import net.garvedex.radiotape.presentation.cabinet.MainActivity
import net.garvedex.radiotape.presentation.common.BaseActivity
import net.garvedex.radiotape.presentation.start.StartActivity
import net.garvedex.radiotape.utils.InitJsonParser
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class SplashActivity : BaseActivity() {

    internal val stationsInteractor: StationsInteractor by instance()
    private val initJsonParser: InitJsonParser by instance()

    internal val settingsInteractor: SettingsInteractor by instance()

    /**
     * Gson is bound as a provider, so each lookup gets a new instance. The parser is a singleton
     * within this container and is built with one of those Gson instances.
     */
    override fun diModule() = Kodein.Module("SplashActivity") {
        bind<Gson>() with provider { Gson() }
        bind<InitJsonParser>() with singleton { InitJsonParser(instance()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // This runs on the main thread as a child of jobs, so cancelling jobs also cancels the
        // seeding and the navigation after it.
        launch(UI, parent = jobs) {
            // Seed the station list from the bundled asset when nothing is stored yet
            async {
                // This check keeps a later launch from saving the bundled list again over stations
                // that are already stored.
                if (stationsInteractor.getAllStations().isEmpty()) {
                    // use closes the asset once parsed, also when parsing throws.
                    val json = InputStreamReader(assets.open("radio_stations.json")).use { reader ->
                        Gson().fromJson<InitialJsonObject>(reader, InitialJsonObject::class.java)
                    }
                    stationsInteractor.saveInitialInfo(json)
                }
            }.await()
            // Because of the await above, this runs only after the seeding completes.
            startActivity(if (settingsInteractor.isFirstLaunch) StartActivity.newIntent(this@SplashActivity) else MainActivity.newIntent(this@SplashActivity))
            // Finishing takes the splash off the back stack, so Back from the next screen does not
            // return here.
            finish()
        }
    }
}

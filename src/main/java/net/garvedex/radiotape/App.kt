/*
 * Builds the app's Kodein container lazily from appModule plus a GoogleAnalytics singleton.
 * onCreate fires the trigger so that injected properties such as googleAnalytics resolve before
 * they are used. Startup then enables vector drawables from resources, starts Crashlytics,
 * registers the radio job creator with a new JobManager, cancels any pending timer and creates the
 * global analytics tracker.
 */
package net.garvedex.radiotape

import android.support.multidex.MultiDexApplication
import android.support.v7.app.AppCompatDelegate

import com.crashlytics.android.Crashlytics
import com.evernote.android.job.JobManager
import com.google.android.gms.analytics.GoogleAnalytics

import io.fabric.sdk.android.Fabric

import net.garvedex.radiotape.data.job.RadioJobCreator
import net.garvedex.radiotape.data.job.TimerJob
import net.garvedex.radiotape.di.appModule
import net.garvedex.radiotape.utils.logDebug

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinTrigger
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

class App : MultiDexApplication(), KodeinAware {
    override val kodein = Kodein.lazy {
        import(appModule(this@App))

        bind<GoogleAnalytics>() with singleton { GoogleAnalytics.getInstance(this@App) }
    }
    /**
     * Holds off resolving injected properties until trigger() is called in onCreate, once the
     * application context is ready.
     */
    override val kodeinTrigger = KodeinTrigger()

    private val googleAnalytics: GoogleAnalytics by instance()

    override fun onCreate() {
        super.onCreate()
        // This must run before googleAnalytics is read below.
        kodeinTrigger.trigger()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        Fabric.with(this, Crashlytics())

        initGlobalFuel()

        JobManager.create(this).addJobCreator(RadioJobCreator(applicationContext))
        TimerJob.cancelTimer()

        val tracker = googleAnalytics.newTracker(R.xml.global_tracker)

        logDebug("googleAnalytics", "googleAnalytics is initialized: ${googleAnalytics.isInitialized}")
        logDebug("googleAnalytics", "tracker is initialized: ${tracker.isInitialized}")
    }

    private fun initGlobalFuel() {
    }

}

const val SHARED_PREFERENCES_TAG = "radio_tape_pref"

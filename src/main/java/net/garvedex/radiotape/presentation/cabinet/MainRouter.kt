/*
 * Carries out navigation for the main activity and serves as the router for the paywall, radio
 * list, player, filters, main, favorites and equalizer screens. Screens change through the
 * activity's support fragment manager: the paywall goes on the back stack over R.id.container, and
 * the radio-list setup fills the side containers and then replaces the main container. Recording
 * is handed to RecorderService by start intents, and contact details open as external intents.
 * Top-level helpers apply the DI module and run station loading and search observation as suspend
 * calls in a coroutine scope.
 */
package net.garvedex.radiotape.presentation.cabinet

import android.content.Intent
import android.net.Uri
import android.view.View

import net.garvedex.radiotape.R
import net.garvedex.radiotape.presentation.cabinet.added_filters.AddedFiltersFragment
import net.garvedex.radiotape.presentation.cabinet.common.DraggableConstraintLayout
import net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerContract
import net.garvedex.radiotape.presentation.cabinet.equalizer.EqualizerFragment
import net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesContract
import net.garvedex.radiotape.presentation.cabinet.favorites.FavoritesFragment
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract
import net.garvedex.radiotape.presentation.cabinet.paywall.PaywallContract
import net.garvedex.radiotape.presentation.cabinet.paywall.PaywallFragment
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListContract
import net.garvedex.radiotape.presentation.cabinet.radiolist.RadioListFragment
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerContract
import net.garvedex.radiotape.presentation.cabinet.radioplayer.RadioPlayerFragment
import net.garvedex.radiotape.presentation.service.RecorderService
import net.garvedex.radiotape.utils.addSliding
import net.garvedex.radiotape.utils.collapseToLeft
import net.garvedex.radiotape.utils.expandFromRight
import net.garvedex.radiotape.utils.launchExternalIntent
import net.garvedex.radiotape.utils.replaceWithoutBackStack

import kotlinx.coroutines.experimental.CoroutineScope
import org.kodein.di.Kodein

class MainRouter(private val activity: MainActivity) :
    PaywallContract.Router,
    RadioListContract.Router,
    RadioPlayerContract.Router,
    FiltersContract.Router,
    MainContract.Router,
    FavoritesContract.Router,
    EqualizerContract.Router {

    /**
     * Adds the paywall on top instead of replacing the screen and records it on the back stack
     * under its simple class name, so back or closePayWallFragment removes it. The same animations
     * play when it is popped.
     */
    override fun navigateToPaywall() {
        val fragment = PaywallFragment.newInstance()
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_enter,
                R.anim.fragment_exit
            )
            .add(R.id.container, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    /**
     * Pops synchronously, which closes the paywall only while its transaction is the topmost
     * back-stack entry.
     */
    override fun closePayWallFragment() {
        activity.supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Filters, equalizer and favorites go into their own containers in one transaction, committed
     * before the radio list replaces the main container.
     */
    fun goToRadioList() {
        activity.supportFragmentManager
            .beginTransaction()
            .add(R.id.filterContainer, AddedFiltersFragment.newInstance(true))
            .add(R.id.equalizerContainer, EqualizerFragment.newInstance())
            .add(R.id.favoritesContainer, FavoritesFragment.newInstance())
            .commit()

        activity.supportFragmentManager.replaceWithoutBackStack(
            R.id.mainContainer,
            RadioListFragment.newInstance()
        )

    }

    /**
     * Looks up the draggable right menu on each call, so the current layout must contain
     * R.id.draggableRightMenu.
     */
    override fun showEqualizer() {
       activity.findViewById<DraggableConstraintLayout>(R.id.draggableRightMenu).showEqualizer(true)
    }

    /**
     * Start and stop both reach the same RecorderService through startService, each carried by its
     * own intent.
     */
    override fun startRecording(stream: String?) {
        activity.startService(RecorderService.newStartRecordingIntent(activity, stream))
    }

    override fun stopRecording() {
        activity.startService(RecorderService.newStopRecordingIntent(activity))
    }

    override fun goBack() {
        activity.onBackPressed()
    }

    override fun navigateToRadioPlayer() {
        // Adds the player only if no fragment tagged with RadioPlayerFragment's simple class name
        // is found, so repeated calls do not stack players.
        if (activity.supportFragmentManager.findFragmentByTag(RadioPlayerFragment::class.java.simpleName) == null) {
            activity.supportFragmentManager.addSliding(
                R.id.mainContainer,
                RadioPlayerFragment.newInstance()
            )
        }
    }

    override fun goToFiltersScreen() {

    }

    override fun goToEqualizerScreen() {

    }


    override fun goToFavorites() {

    }


    /**
     * Closing the filters screen behaves like the back button.
     */
    override fun onFiltersFragmentClose() {
        goBack()
    }

    fun openPhoneDial(phoneNumber: String) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call.
        activity.launchExternalIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    fun openEmail(email: String) {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
        activity.launchExternalIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    }

    fun openWebSite(url: String) {
        // Adds the http scheme only when the text does not already start with http. A bare host
        // name therefore gains the prefix, and anything starting with https is kept unchanged
        // because it also begins with http.
        val actualUrl = if (url.startsWith("http")) url else "http://$url"
        activity.launchExternalIntent(Intent(Intent.ACTION_VIEW, Uri.parse(actualUrl)))
    }

    private fun expandView(callbacks: (() -> Unit)? = null) {
        val rightSide: View = activity.findViewById(R.id.flSwipeContent)
        rightSide.expandFromRight(callbacks)
    }

    private fun collapseView() {
        val mainLayout: View = activity.findViewById(R.id.clMainLayout)
        mainLayout.collapseToLeft()
    }

}

/**
 * Applies MainActivityDiModule for the given activity to this Kodein builder.
 */
internal fun Kodein.Builder.diModuleInit(activity: MainActivity) = MainActivityDiModule(activity).invoke(this)

/**
 * Runs a StationsLoader for the view model as a suspend call within the caller's coroutine scope.
 */
internal suspend fun CoroutineScope.loadStations(model: MainViewModel) = with(StationsLoader(model)) { load() }

/**
 * Runs a SearchChangesObserver for the view model the same way and suspends while it observes.
 */
internal suspend fun CoroutineScope.observeStations(model: MainViewModel) = with(SearchChangesObserver(model)) { observe() }

/*
 * Opens the main screen from the start activity and ignores filters-closing events.
 */
package net.garvedex.radiotape.presentation.start

import net.garvedex.radiotape.presentation.cabinet.MainActivity
import net.garvedex.radiotape.presentation.cabinet.filters.FiltersContract

class StartRouter(private val activity: StartActivity) : StartContract.Router, FiltersContract.Router{
    override fun onFiltersFragmentClose() {

    }

    override fun openMainScreen() {
        activity.startActivity(MainActivity.newIntent(activity))
        // Finishing drops the start screen from the back stack.
        activity.finish()
    }

}

package net.garvedex.radiotape

/**
 * Name of the SharedPreferences file; renaming it leaves saved preferences unread.
 */
const val SHARED_PREFERENCES_TAG = "radio_tape_pref"

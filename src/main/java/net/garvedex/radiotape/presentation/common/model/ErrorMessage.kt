/*
 * Holds an error as optional text and an optional string resource id.
 */
package net.garvedex.radiotape.presentation.common.model

import android.support.annotation.StringRes

class ErrorMessage(
    val message: String? = null,
    @StringRes val resId: Int = -1
)

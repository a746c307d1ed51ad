// Stand-in for Fabric's SDK entry point (a crash-reporting service, not served): it takes the
// kits the app starts and reports nothing anywhere.
package io.fabric.sdk.android

import android.content.Context

abstract class Kit

object Fabric {
    @JvmStatic
    fun with(context: Context, vararg kits: Kit): Fabric = this
}

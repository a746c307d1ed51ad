// Stand-in for Crashlytics (a crash-reporting service, not served): a kit that Fabric.with takes
// and that reports nothing.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()

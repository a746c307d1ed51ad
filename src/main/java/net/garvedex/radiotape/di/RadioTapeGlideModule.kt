/*
 * Registers an application-wide Glide module through the @GlideModule annotation; it overrides
 * nothing, so Glide keeps its default setup.
 */
package net.garvedex.radiotape.di

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class RadioTapeGlideModule : AppGlideModule()

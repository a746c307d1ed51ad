/*
 * Type token that names the DefaultDataSourceFactory type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import org.kodein.di.TypeReference

class DefaultDataSourceFactorySingleton : TypeReference<DefaultDataSourceFactory>()

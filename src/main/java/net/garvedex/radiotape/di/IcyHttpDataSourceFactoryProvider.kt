/*
 * Type token that names the IcyHttpDataSourceFactory type for container bindings and lookups.
 */
package net.garvedex.radiotape.di

import org.kodein.di.TypeReference

import saschpe.exoplayer2.ext.icy.IcyHttpDataSourceFactory

class IcyHttpDataSourceFactoryProvider : TypeReference<IcyHttpDataSourceFactory>()

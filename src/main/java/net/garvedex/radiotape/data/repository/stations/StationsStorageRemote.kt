/*
 * Declares StationsStorageRemote, a class with no members, constructor parameters or state.
 */
package net.garvedex.radiotape.data.repository.stations

class StationsStorageRemote

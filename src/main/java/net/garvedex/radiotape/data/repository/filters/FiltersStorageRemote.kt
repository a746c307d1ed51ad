/*
 * An empty class with no members and no constructor parameters.
 */
package net.garvedex.radiotape.data.repository.filters

class FiltersStorageRemote

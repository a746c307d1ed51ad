/*
 * Type token for the GenreRepository interface, used in Kodein binding lookups.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.genre.GenreRepository
import org.kodein.di.TypeReference

class GenreRepositoryBinding : TypeReference<GenreRepository>()

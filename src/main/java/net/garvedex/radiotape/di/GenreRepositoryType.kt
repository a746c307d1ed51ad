/*
 * Captures GenreRepository as a TypeReference so Kodein can bind and resolve it.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.genre.GenreRepository
import org.kodein.di.TypeReference

internal class GenreRepositoryType : TypeReference<GenreRepository>()

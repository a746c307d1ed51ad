/*
 * Captures GenreInteractor as a TypeReference so Kodein can key its binding.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.domain.genre.GenreInteractor
import org.kodein.di.TypeReference

internal class GenreInteractorType : TypeReference<GenreInteractor>()

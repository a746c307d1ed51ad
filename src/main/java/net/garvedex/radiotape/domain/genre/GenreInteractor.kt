/*
 * Passes genre list requests straight through to the genre repository.
 */
package net.garvedex.radiotape.domain.genre

import net.garvedex.radiotape.domain.base.BaseInteractor

class GenreInteractor(private val genreRepository: GenreRepository): BaseInteractor() {

    fun getAllGenres() = genreRepository.getAllGenres()

}

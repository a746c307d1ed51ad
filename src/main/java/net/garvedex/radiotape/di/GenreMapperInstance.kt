/*
 * Type token for GenreMapper, letting Kodein identify that type at runtime.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.model.mapper.GenreMapper
import org.kodein.di.TypeReference

class GenreMapperInstance : TypeReference<GenreMapper>()

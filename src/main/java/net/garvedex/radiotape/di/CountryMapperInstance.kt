/*
 * Type token for CountryMapper, so Kodein can match the type at runtime.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.model.mapper.CountryMapper
import org.kodein.di.TypeReference

class CountryMapperInstance : TypeReference<CountryMapper>()

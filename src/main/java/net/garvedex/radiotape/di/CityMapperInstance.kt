/*
 * Type token for CityMapper, letting Kodein identify that type at runtime.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.model.mapper.CityMapper
import org.kodein.di.TypeReference

class CityMapperInstance : TypeReference<CityMapper>()

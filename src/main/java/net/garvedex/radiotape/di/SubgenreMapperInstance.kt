/*
 * Type token for SubgenreMapper, letting Kodein identify that type at runtime.
 */
package net.garvedex.radiotape.di

import net.garvedex.radiotape.data.model.mapper.SubgenreMapper
import org.kodein.di.TypeReference

class SubgenreMapperInstance : TypeReference<SubgenreMapper>()

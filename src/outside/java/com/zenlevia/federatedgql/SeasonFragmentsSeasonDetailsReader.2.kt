/*
 * Singleton function that builds the SeasonDetails fragment from a response reader; it is
 * module-internal and keeps no state, so one shared instance serves every call.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.SeasonDetails

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION", "DEPRECATION_ERROR")
internal object SeasonFragmentsSeasonDetailsReader : Function1<com.apollographql.apollo.api.internal.ResponseReader, SeasonDetails> {
  override fun invoke(reader: ResponseReader): SeasonDetails = SeasonDetails(reader)}

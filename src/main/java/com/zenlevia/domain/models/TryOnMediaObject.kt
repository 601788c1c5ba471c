/*
 * Holds one media string, carried as the media field of TryOnResponse.
 */
package com.zenlevia.domain.models

data class TryOnMediaObject(val main: String)

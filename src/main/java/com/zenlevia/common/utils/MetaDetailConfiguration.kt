/*
 * Converts MetaDetail to and from a JSON string with a new Gson per call; malformed JSON throws
 * while decoding.
 */
package com.zenlevia.common.utils

import com.google.gson.Gson

class MetaDetailConfiguration {
    fun encodeMetaDetail(metaDetail: MetaDetail): String =
        Gson().toJson(metaDetail)

    fun decodeMetaDetail(meta: String): MetaDetail =
        Gson().fromJson(meta, MetaDetail::class.java)
}

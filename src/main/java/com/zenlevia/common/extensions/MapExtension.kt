/*
 * Converts a map into a Bundle. Null values are dropped and every other value is stored as its
 * toString() text, so the original types are not kept.
 */
package com.zenlevia.common.extensions

import android.os.Bundle

fun Map<String, Any?>.toBundle(): Bundle {
    return Bundle().apply {
        val filteredMap = filterValues { valueStr -> valueStr != null }
        filteredMap.forEach {
            this.putString(it.key, it.value.toString())
        }
    }
}

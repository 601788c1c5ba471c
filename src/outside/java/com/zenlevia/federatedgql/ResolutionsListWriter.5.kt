/*
 * Writes each ClipResolution as its rawValue string, one item per element in order; a null element
 * passes null to writeString.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.InputFieldWriter
import com.zenlevia.federatedgql.type.ClipResolution

class ResolutionsListWriter(private val value: List<ClipResolution?>): InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { _listItem -> listItemWriter.writeString(_listItem?.rawValue) }
    }
}

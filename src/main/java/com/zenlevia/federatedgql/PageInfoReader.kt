/*
 * Acts as a singleton function value that builds the PageInfo fragment from a response reader via
 * PageInfo.invoke.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.federatedgql.fragment.PageInfo

internal object PageInfoReader : (ResponseReader) -> PageInfo {
    override operator fun invoke(reader: ResponseReader): PageInfo {
        return PageInfo.invoke(reader)
    }
}

package modelloading

import android.content.res.AssetManager
import android.content.res.Resources

/**
 * Loads assets (from an AssetManager, through [fetchers]) or app resources (by their URI, through
 * [uriLoader]).
 */
class AssetResourceLoader private constructor(
    val kind: Int,
    val assets: AssetManager?,
    val fetchers: AssetFetcherSource?,
    val resources: Resources?,
    val uriLoader: JsonString?,
) : JsonString {
    constructor(kind: Int, assets: AssetManager, fetchers: AssetFetcherSource) : this(kind, assets, fetchers, null, null)

    constructor(resources: Resources, uriLoader: JsonString) : this(1, null, null, resources, uriLoader)
}

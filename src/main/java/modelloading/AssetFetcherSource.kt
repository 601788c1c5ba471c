package modelloading

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher

/** Makes the fetcher that reads an asset path. */
interface AssetFetcherSource {
    fun buildFetcher(manager: AssetManager, path: String): DataFetcher<*>
}

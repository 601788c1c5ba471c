package modelloading

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/** Makes the fetcher that reads a local URI. */
interface UriFetcherSource {
    fun file(uri: Uri): DataFetcher<*>
}

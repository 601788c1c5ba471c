package app.provider

import app.factory.Provider2
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds a CDN-configured Retrofit instance with scalar conversion support.
 *
 * This provider obtains a [Retrofit.Builder] from the shared CDN builder provider,
 * adds a [ScalarsConverterFactory] for handling primitive and string responses, and
 * constructs the final Retrofit instance.
*/
class CdnRetrofitProvider(cfg: RetrofitConfig, val builderProvider: Provider2) : Provider2 {
    /**
     * The scalars converter lets endpoints return plain String bodies. Every call builds a new
     * Retrofit instance.
     */
    override fun get(): Any {
        val builder: Retrofit.Builder = builderProvider.get() as Retrofit.Builder
        return builder.addConverterFactory(ScalarsConverterFactory.create()).build()
    }
}

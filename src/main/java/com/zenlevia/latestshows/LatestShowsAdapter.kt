/*
 * Shows fashion shows in a RecyclerView with an ad slot as every 17th row, and asks the view model
 * for more shows once the last row is bound. Callers replace the backing list through
 * updateLatestFashionShows, which redraws every row. getItemViewType picks the row kind from the
 * position, and getItemCount adds the ad rows to the list size. getRealPosition maps an adapter
 * position back to a list index so content rows skip the ads before them. Taps on a show go to the
 * optional interaction with the adapter position and the show.
 */
package com.zenlevia.latestshows

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.zenlevia.common.baseAdapter.AutoUpdatableAdapter
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.getShimmerDrawable
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.latestshows.databinding.ItemAdSlotBinding
import com.zenlevia.latestshows.databinding.ItemLatestShowBinding

class LatestShowsAdapter(
    private val latestShowsViewModel: LatestShowsViewModel,
    private val interaction: ListInteraction<FashionShow>? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AutoUpdatableAdapter {

    /**
     * Backing list owned by the adapter; it changes only through updateLatestFashionShows.
     */
    private val fashionShowList = arrayListOf<FashionShow>()

    fun updateLatestFashionShows(list: ArrayList<FashionShow>) {
        fashionShowList.clear()
        fashionShowList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTENT -> {
                LatestShowsViewHolder(
                    ItemLatestShowBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            TYPE_AD -> {
                AdViewHolder(
                    ItemAdSlotBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
            else -> throw IllegalArgumentException(VIEW_ERROR)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (holder) {
            is LatestShowsViewHolder -> {
                // Uses the list index rather than the adapter position because ads take up
                // positions; for example, position 17 reads index 16.
                holder.bind(latestShows = fashionShowList[getRealPosition(position)])
            }
            is AdViewHolder -> {
                holder.bind()
            }
            else -> throw IllegalArgumentException(VIEW_ERROR)
        }.also {
            // Runs after either kind of row is bound, so the final row triggers the next fetch
            // whether it is content or an ad.
            monitorLastElementScroll(position)
        }
    }

    // Every 17th slot is an ad, so skip the ads that precede this position
    private fun getRealPosition(position: Int) = position - position / 17

    /**
     * Positions 16, 33, 50 and so on are ads, since position + 1 is then a multiple of 17.
     */
    override fun getItemViewType(position: Int): Int =
        if ((position + 1) % 17 == 0) TYPE_AD else TYPE_CONTENT

    override fun getItemCount(): Int {
        // With 20 shows this is 20 / 16 = 1 ad, giving 21 rows; lists under 17 get no ads.
        val listSize =
            if (fashionShowList.size > 0 && fashionShowList.size >= 17) fashionShowList.size / 16 else 0
        return fashionShowList.size + listSize
    }

    inner class LatestShowsViewHolder(private val binding: ItemLatestShowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(latestShows: FashionShow?) {
            binding?.root?.setOnClickListener {
                latestShows?.let {
                    // Reports adapterPosition, which counts ad rows, not the index into
                    // fashionShowList.
                    interaction?.onItemSelected(adapterPosition, latestShows)
                }
            }
            binding.overlayBackground.background = AppCompatResources.getDrawable(
                binding.root.context, R.drawable.ic_gradientoverlay
            )
            binding.brandName.text = latestShows?.brandName
            binding.seasonName.text = latestShows?.seasonName
            loadImageUsingGlide(binding, latestShows?.toutImage)
        }
    }

    private fun loadImageUsingGlide(binding: ItemLatestShowBinding, toutImage: String?) {
        binding.apply {
            Glide.with(root.context)
                .asBitmap()
                .load(toutImage)
                .placeholder(getShimmerDrawable())
                .error(R.drawable.transparent_image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(this.fashionShowImage)
        }
    }

    inner class AdViewHolder(private val binding: ItemAdSlotBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Each bind sends a new ad request built with default settings.
            binding.adManagerAdView.loadAd(AdManagerAdRequest.Builder().build())
        }


    }

    private fun monitorLastElementScroll(position: Int) {
        // itemCount includes ad rows, so this matches the final adapter row rather than the last
        // list index.
        if (position == itemCount - 1) {
            latestShowsViewModel.onEvent(LatestShowsScreenEvents.FetchLatestShows)
        }
    }

    companion object {
        private const val TYPE_CONTENT = 1
        private const val TYPE_AD = 2
        private const val VIEW_ERROR = "Invalid View"
    }


}

/*
 * A RecyclerView adapter that shows a list of runway images and puts an ad row at every fifth
 * adapter position. The image list lives in an AsyncListDiffer, and the adapter's position math
 * works on top of it: getItemViewType picks an ad or content row, getItemCount adds the ad rows,
 * and getRealPosition turns an adapter position back into a list index. Each content row binds a
 * ViewPager over the image's details, with a tab indicator. The share click reports the list index
 * and the current page to the interaction.
 */
package com.zenlevia.lighbox

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlevia.common.baseAdapter.AutoUpdatableAdapter
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.getSingleClick
import com.zenlevia.domain.models.RunwayImage
import com.zenlevia.lighbox.databinding.ItemAdSlotLightboxBinding
import com.zenlevia.lighbox.databinding.ItemLightboxAdapterBinding

class LightBoxAdapter(
    private val interaction: ListInteraction<Int>,
    private val filterTag: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AutoUpdatableAdapter {

    companion object {
        const val DIVIDER = "/"
        private const val VIEW_EXCEPTION = " Incorrect View"
        const val DETAIL_LIST_SIZE = 1
        private const val TYPE_CONTENT = 1
        private const val TYPE_AD = 2
    }

    /**
     * Two items count as the same entry when their copilotId values match.
     */
    private val differCallback = getCallBack<RunwayImage> { oldItem, newItem -> oldItem.copilotId == newItem.copilotId }

    private val differ: AsyncListDiffer<RunwayImage> = AsyncListDiffer(this, differCallback)

    fun updateLightBoxSlide(list: List<RunwayImage>) {
        // We need to pass a new list object to the differ, otherwise it determines no change has happened
        differ.submitList(list.toList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTENT -> {
                val binding = ItemLightboxAdapterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                LightBoxViewHolder(binding)
            }
            TYPE_AD -> {
                val binding = ItemAdSlotLightboxBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AdViewHolder(binding)
            }
            else -> {
                // Any view type other than the two constants throws, so getItemViewType must only
                // return TYPE_CONTENT or TYPE_AD.
                throw IllegalArgumentException(VIEW_EXCEPTION)
            }
        }
    }

    /**
     * The adapterPosition argument is the real list index, not the adapter position. For example,
     * index 2 in a list of 10 gives "3", followed by "/10" drawn in grey.
     */
    private fun getImageCountString(context: Context, adapterPosition: Int): SpannableStringBuilder {
        val color = ContextCompat.getColor(context, R.color.colorGrey)
        return SpannableStringBuilder()
            .append("${adapterPosition.plus(1)}")
            .color(color) {
                append("$DIVIDER${differ.currentList.size}")
            }
    }

    /**
     * This builds a new inner adapter and attaches a new mediator on every bind, so a recycled row
     * always shows the pages of the item it is bound to.
     */
    private fun setViewPagerAdapter(binding: ItemLightboxAdapterBinding, runwayImageDetail: RunwayImage) {

        val adapter = LightBoxViewPagerAdapter(runwayImageDetail.details)
        binding.viewPager.adapter = adapter
        // The inner lambda is only created, never invoked
        TabLayoutMediator(binding.progressIndicator, binding.viewPager) { tab, position ->
            { Log.i(tab.text.toString(), position.toString()) }
        }.attach()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is LightBoxViewHolder -> holder.bind(getRealPosition(position))
            is AdViewHolder -> holder.bind()
            else -> throw IllegalArgumentException(VIEW_EXCEPTION)
        }
    }

    /**
     * Positions 4, 9, 14 and so on become ads, because position + 1 is then a multiple of 5.
     */
    override fun getItemViewType(position: Int): Int {
        // Every fifth slot is an ad
        return when((position + 1) % 5 == 0){
            true -> return TYPE_AD
            false -> return TYPE_CONTENT
        }
    }

    override fun getItemCount(): Int {
        // Adds one ad per four items. For example, 8 items give 2 ads and a count of 10, so the ad
        // rows fall at positions 4 and 9. A list of 4 or fewer items gets no ads.
        val numberOfAds = when{
           differ.currentList.isNotEmpty() && differ.currentList.size > 4 -> differ.currentList.size / 4
            else -> 0
        }
        return differ.currentList.size + numberOfAds
    }

    private fun getRealPosition(position: Int): Int {
        // Subtracts the number of ad rows that come before this position. For example, position 6
        // gives 6 − 1 = 5, and positions 0 to 3 map to themselves.
        val subtractThisFromPosition = position / 5
        return position - subtractThisFromPosition
    }

    inner class LightBoxViewHolder(private val binding: ItemLightboxAdapterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) = with(binding) {

            // The sponsored tag shows only when the adapter was given a non-empty filterTag.
            sponsoredTag.isVisible = filterTag.isNullOrEmpty().not()

            val runwayImageDetail = differ.currentList[position]


            // The page indicator is hidden when the image has exactly one detail.
            progressIndicator.isVisible = runwayImageDetail.details.size != DETAIL_LIST_SIZE

            picCredit.text = runwayImageDetail.credit
            imageNumber.text = getImageCountString(root.context, position)

            setViewPagerAdapter(binding, runwayImageDetail)

            shareButton.setOnClickListener {
                getSingleClick(shareButton)
                // This sends the list index and the page the inner ViewPager is showing at the
                // time of the click.
                interaction.onItemSelected(position, viewPager.currentItem)
            }
        }
    }

    inner class AdViewHolder(private val binding: ItemAdSlotLightboxBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(){
            // Each bind builds a fresh request and loads a new ad into the row's view.
            val request = AdManagerAdRequest.Builder().build()
            binding.adManagerAdView.loadAd(request)
        }
    }
}

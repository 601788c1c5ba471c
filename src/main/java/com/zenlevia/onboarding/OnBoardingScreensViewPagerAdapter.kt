/*
 * RecyclerView adapter for the onboarding ViewPager2. It shows one page per string, inflated from
 * ItemOnboardingScreenBinding, with the string placed in imgText. The page count is the size of
 * the list passed in at construction.
 */
package com.zenlevia.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.onboarding.databinding.ItemOnboardingScreenBinding

class OnBoardingScreensViewPagerAdapter(
    private val itemList: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemOnboardingScreenBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return OnBoardingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder only ever returns OnBoardingViewHolder, so this check always passes.
        // Indexing by position assumes the list has not changed since getItemCount.
        if (holder is OnBoardingViewHolder) {
            holder.bind(itemList[position])
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Declared inner, so each holder keeps a reference to its adapter, although bind uses only its
     * own binding.
     */
    inner class OnBoardingViewHolder(private val binding: ItemOnboardingScreenBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(message: String) {
            binding.imgText.setText(message)
        }
    }
}

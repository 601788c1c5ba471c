/*
 * Shows profile sections as RecyclerView rows. The adapter keeps the ArrayList it was given and
 * refills that same list in updateDataSet, so the caller's list changes too. Each bound row sets
 * both texts and toggles the action icon and divider from the item's flags. It reports clicks to
 * the interaction with the row position and section name.
 */
package com.zenlevia.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.show
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.domain.models.ProfileSection
import com.zenlevia.profile.databinding.ItemviewProfileBinding

class ProfileSectionAdapter(
    private val profileList: ArrayList<ProfileSection>,
    private val interaction: ListInteraction<String>
) :
    RecyclerView.Adapter<ProfileSectionAdapter.ProfileSectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileSectionViewHolder {
        val binding = ItemviewProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileSectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProfileSectionViewHolder, position: Int) {
        holder.bind(profileList[position])
    }

    override fun getItemCount() = profileList.size

    /**
     * Clears and refills the list in place, then redraws every row, since no per-item change is
     * computed.
     */
    fun updateDataSet(profileList: List<ProfileSection>) {
        this.profileList.clear()
        this.profileList.addAll(profileList)
        notifyDataSetChanged()
    }

    inner class ProfileSectionViewHolder(
        private val binding: ItemviewProfileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileSection) {
            binding.itemName.text = item.sectionName
            binding.tvEmail.text = item.sectionText

            // Both branches are needed because holders are reused, so a view hidden for an earlier
            // item would otherwise stay hidden.
            if (!item.action)
                binding.itemAction.hide()
            else
                binding.itemAction.show()

            if (!item.divider)
                binding.itemDivider.hide()
            else
                binding.itemDivider.show()

            binding.profileItem.setOnClickListener {
                // adapterPosition is read at click time, not at bind time, and is -1 if the row is
                // being removed.
                interaction.onItemSelected(adapterPosition, item.sectionName)
            }
        }
    }
}

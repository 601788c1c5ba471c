/*
 * Sets up the search screen: a toolbar, a pager of search pages, and a tab strip whose labels come
 * from the same position-to-tab mapping the pager adapter uses. onViewCreated runs these steps in
 * order, and the pager adapter must be set before the tab mediator attaches.
 */
package com.zenlevia.search

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.toast
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.search.databinding.FragmentSearchBinding
import com.zenlevia.search.util.SearchTab
import com.zenlevia.search.util.getSearchTabInstance

class SearchFragment : BaseFragment(R.layout.fragment_search) {
    private val binding by viewBinding(FragmentSearchBinding::bind)
    private lateinit var searchPagerAdapter: SearchPagerAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        setUpViewPager()
        setUpTabLayout()
    }

    private fun setUpToolbar() {
        setToolBar(title = context?.getString(R.string.search))
        // The status bar is styled only while the fragment is attached to an activity.
        activity?.let { setLightStatusBar(binding.root, it, requireContext()) }
    }

    private fun setUpViewPager() {
        searchPagerAdapter = SearchPagerAdapter(this@SearchFragment)
        binding.searchPager.adapter = searchPagerAdapter
    }

    private fun setUpTabLayout() {
        // attach() needs the pager to already have an adapter, which is why setUpViewPager runs
        // first. The lambda then labels the tab for each page position.
        TabLayoutMediator(
            binding.searchTablayout, binding.searchPager
        ) { tab, position ->
            val selectedTab = getSearchTabInstance(position)
            // For an invalid position the tab label stays unset and the error message is shown as
            // a toast.
            when (selectedTab) {
                is SearchTab.DesignerTab -> {
                    tab.text = selectedTab.designerTabName
                }
                is SearchTab.SeasonsTab -> {
                    tab.text = selectedTab.searchTabName
                }
                is SearchTab.InvalidSearchTab -> {
                    requireActivity().toast(selectedTab.errorMessage)
                }
            }
        }.attach()
    }
}

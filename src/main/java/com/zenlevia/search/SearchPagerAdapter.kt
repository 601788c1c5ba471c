/*
 * Gives ViewPager2 one fragment per search page, chosen by the tab that each position maps to. The
 * number of pages is fixed at two.
 */
package com.zenlevia.search

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenlevia.search.designers.DesignerFragment
import com.zenlevia.search.seasons.SeasonsFragment
import com.zenlevia.search.util.SearchTab
import com.zenlevia.search.util.getSearchTabInstance

class SearchPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = SEARCH_PAGES

    override fun createFragment(position: Int): Fragment {
        // A position with no valid tab throws ClassNotFoundException carrying that tab's error
        // message.
        when (val searchTab = getSearchTabInstance(position)) {
            is SearchTab.DesignerTab -> return DesignerFragment()
            is SearchTab.SeasonsTab -> return SeasonsFragment()
            is SearchTab.InvalidSearchTab -> throw ClassNotFoundException(searchTab.errorMessage)
        }
    }

    companion object {
        /**
         * Must match the positions that getSearchTabInstance maps to valid tabs, or createFragment
         * throws.
         */
        const val SEARCH_PAGES = 2
    }
}

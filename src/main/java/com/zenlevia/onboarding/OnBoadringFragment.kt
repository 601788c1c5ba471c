/*
 * Runs the onboarding pager. onViewCreated calls setUp, which styles the status bar, fills a
 * ViewPager2 with the view model's texts and links a TabLayout to it as page indicators. It then
 * adds a listener that hides the left arrow on the first page and wires both arrow buttons. The
 * right arrow moves forward until the last page and then hands off to the host activity, which
 * opens the latest shows flow. The view model's itemList drives both the pages and the forward
 * bounds check, so the two stay in step.
 */
package com.zenlevia.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.utils.setLightStatusBar
import com.zenlevia.navigation.Navigatable
import com.zenlevia.navigation.NavigationFlow
import com.zenlevia.onboarding.databinding.FragmentOnboardingBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class OnBoadringFragment : Hilt_OnBoadringFragment(R.layout.fragment_onboarding) {

    private val binding by viewBinding(FragmentOnboardingBinding::bind)
    private val onBoadringViewModel: OnBoadringViewModel by viewModels()
    private lateinit var onBoardingScreensViewPagerAdapter: OnBoardingScreensViewPagerAdapter
    override var shouldShowBottomBar: Boolean = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    private fun setUp() {
        // Pager setup must come before the listener and the buttons, because both read the pager's
        // current item and the adapter.
        setStatusBar()
        setUpViewPager()
        observeViewPagerPageEvent()
        buttonClickEvents()
    }

    private fun setStatusBar() {
        setToolBar(true)
        // Skips the status bar styling when the fragment has no activity, instead of failing.
        activity?.let {
            setLightStatusBar(
                binding.root,
                it,
                requireContext()
            )
        }
    }

    private fun setUpViewPager() {
        onBoardingScreensViewPagerAdapter = OnBoardingScreensViewPagerAdapter(
            itemList = onBoadringViewModel.itemList
        )
        binding.onboardingViewpager.adapter = onBoardingScreensViewPagerAdapter
        // Must run after the adapter is set: TabLayoutMediator.attach throws if the ViewPager2 has
        // no adapter. The empty callback leaves the tabs without text, so they act only as
        // position dots.
        TabLayoutMediator(
            binding.intoTabLayout,
            binding.onboardingViewpager
        ) { _, _ -> }.attach()
    }

    private fun observeViewPagerPageEvent() {
        binding.onboardingViewpager.registerOnPageChangeCallback(
            object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding.arrowLeft.visibility = if (position == 0) View.GONE else View.VISIBLE
                }
            }
        )
    }

    private fun buttonClickEvents() {
        binding.arrowLeft.setOnClickListener {
            val previousItem = binding.onboardingViewpager.currentItem - 1
            // Guards page 0, where previousItem is -1, although the arrow is normally hidden
            // there.
            if (previousItem >= 0) {
                binding.onboardingViewpager.setCurrentItem(
                    previousItem,
                    true
                )
            }
        }

        binding.arrowRight.setOnClickListener {
            val nextItem = binding.onboardingViewpager.currentItem + 1
            // With two texts, pressing the arrow on page 0 gives nextItem 1 and scrolls. On page 1
            // it gives 2, which is not below 2, so it navigates instead.
            if (nextItem < onBoadringViewModel.itemList.size) {
                binding.onboardingViewpager.setCurrentItem(
                    nextItem,
                    true
                )
            } else {
                navigateToLatestShows()
            }
        }
    }

    private fun navigateToLatestShows() {
        (activity as Navigatable).navigateToFlow(NavigationFlow.LatestShowsFlow(false))
    }
}

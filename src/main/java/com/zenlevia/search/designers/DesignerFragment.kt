/*
 * Shows brands grouped under header letters, with a side index of letters and a search box that
 * filters and highlights matches. A successful brand load makes the fragment ask the view model to
 * regroup the brands for the current search text. The resulting groupedBrands map becomes header
 * and subtitle rows, and the indexes set becomes index rows. The sticky header's current text is
 * used to bold the matching index letter. Taps arrive through onItemSelected: a brand with a slug
 * navigates to its shows, and an index letter scrolls the brand list. isSearchbarUsed is set by
 * the text watcher and cleared by sendSearchAnalytics.
 */
package com.zenlevia.search.designers

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlevia.common.RowType
import com.zenlevia.common.baseAdapter.MultipleRowTypeAdapter
import com.zenlevia.common.baseModule.BaseFragment
import com.zenlevia.common.baseModule.viewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.extensions.hideKeyboard
import com.zenlevia.common.extensions.show
import com.zenlevia.common.extensions.showKeyboard
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.common.utils.Resource
import com.zenlevia.common.viewtypes.HeaderRowType
import com.zenlevia.common.viewtypes.IndexRowType
import com.zenlevia.common.viewtypes.SubtitleRowType
import com.zenlevia.common.viewtypes.itemdecorator.StickyHeaderDecorator
import com.zenlevia.domain.models.Brand
import com.zenlevia.search.R
import com.zenlevia.search.SearchFragmentDirections
import com.zenlevia.search.databinding.FragmentDesignerBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DesignerFragment : Hilt_DesignerFragment(R.layout.fragment_designer), ListInteraction<String> {

    companion object {
        /**
         * A tapped item with this many characters and an uppercase or "#" first character is
         * handled as an index letter rather than a brand.
         */
        private const val ALPHABET_INDEXING_LENGTH = 1
    }

    /**
     * Assigned in setUp, so setUp must run before initObservers observes it.
     */
    private lateinit var networkConnection: NetworkConnection
    private val binding by viewBinding(FragmentDesignerBinding::bind)
    private val designerViewModel by viewModels<DesignerViewModel>()
    /**
     * Created with the fragment so that stickyHeaderDecorator, built on the next lines, reads the
     * same adapter that the brand list displays.
     */
    private val brandsAdapter = MultipleRowTypeAdapter(arrayListOf())
    private val indexAdapter: MultipleRowTypeAdapter = MultipleRowTypeAdapter(arrayListOf())
    private val stickyHeaderDecorator: StickyHeaderDecorator = StickyHeaderDecorator(brandsAdapter)
    /**
     * Set to true by any non-empty search text and to false by empty text; sendSearchAnalytics
     * also resets it after reporting.
     */
    private var isSearchbarUsed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setUp creates networkConnection and attaches the adapters before
        // initObservers starts pushing data into them.
        setUp()
        triggerAnalyticsEvent()
        initListeners()
        initObservers()
    }

    private fun triggerAnalyticsEvent() {
        designerViewModel.designerAnalytics()
    }

    private fun initListeners() {
        // Leaves this screen first, then reports the search if the search bar was used.
        binding.layoutEmptyDesigners.btnSeeLatestShows.setOnClickListener {
            findNavController().navigateUp()
            sendSearchAnalytics()
        }

        binding.ivClose.setOnClickListener {
            binding.etSearchDesigner.setText("")
            binding.ivClose.hide()
        }

        // When text has been entered this icon shows a left arrow and acts as back. setText("")
        // fires the text watcher with empty input, which refilters with "" and clears
        // isSearchbarUsed. Only this handler restores the search icon.
        binding.ivSearch.setOnClickListener {
            binding.ivSearch.setImageResource(R.drawable.ic_search)
            binding.ivClose.hide()
            binding.etSearchDesigner.setText("")
            binding.etSearchDesigner.setCursorVisible(false)
            binding.etSearchDesigner.hideKeyboard()
        }
    }

    private fun setUp() {
        // Initial state: shimmer visible, both lists and the empty view hidden until grouped
        // brands arrive.
        binding.designerShimmerLayout.startShimmer()
        binding.designerShimmerLayout.show()
        binding.rvDesigners.hide()
        binding.rvIndex.hide()
        binding.layoutEmptyDesigners.emptyDesignerLayout.hide()

        networkConnection = NetworkConnection(requireContext())

        binding.rvDesigners.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = brandsAdapter
            addItemDecoration(stickyHeaderDecorator)
        }
        binding.rvIndex.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = indexAdapter
        }
        binding.etSearchDesigner.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every change refilters. Non-empty input switches to the arrow icon and shows
                    // close. Empty input only hides close, so the arrow stays until ivSearch is
                    // tapped.
                    s?.toString()?.let { input ->
                        isSearchbarUsed = if (input.isNotEmpty()) {
                            binding.ivSearch.setImageResource(R.drawable.ic_left_arrow)
                            binding.ivClose.show()
                            true
                        } else {
                            binding.ivClose.hide()
                            false
                        }
                        designerViewModel.filterBrandsBySearch(input)
                    }
                }
            })
            // Restores the cursor that the ivSearch handler hides.
            setOnClickListener {
                setCursorVisible(true)
                showKeyboard()
            }
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showKeyboard()
                }
            }
        }
    }

    private fun initObservers() {
        // Only Success triggers regrouping. Passing the current box text keeps an active filter
        // applied after a reload.
        designerViewModel.brands.asLiveData().observe(viewLifecycleOwner) {
            // Loaded brands are grouped for the current search text
            if (it is Resource.Success) designerViewModel.filterBrandsBySearch(binding.etSearchDesigner.text.toString())
        }
        designerViewModel.groupedBrands.observe(viewLifecycleOwner) {
            // A null map is ignored, so the shimmer stays until a real map arrives.
            it?.let { brandsMap ->
                val response = getBrandsRowTypeResponse(brandsMap)
                updateViews(response.isEmpty())
                brandsAdapter.updateData(response)
                // Enables the search box once any grouped result has been shown, including an
                // empty one.
                binding.etSearchDesigner.isEnabled = true
            }
        }
        networkConnection.observe(viewLifecycleOwner) {
            // Acts only while no brand response is stored. After that, connectivity changes leave
            // the screen unchanged.
            if (designerViewModel.brandsResponse == null) {
                if (it.not()) {
                    showNoInternetScreen()
                } else {
                    binding.noInternetScreen.root.hide()
                    binding.designerShimmerLayout.startShimmer()
                    binding.designerShimmerLayout.show()
                    binding.rvDesigners.hide()
                    binding.layoutEmptyDesigners.emptyDesignerLayout.hide()
                    // Skips a new request while one is already loading, so repeated "connected"
                    // events do not start duplicate loads.
                    if (designerViewModel.brands.value !is Resource.Loading) {
                        designerViewModel.loadAllBrands()
                    }
                }
            }
        }
        designerViewModel.indexes.observe(viewLifecycleOwner) {
            it?.let { indexing ->
                val indexList = getIndexRowTypeResponse(indexing)
                indexAdapter.updateData(indexList)
            }
        }
        // Each time the sticky header changes, the whole index is rebuilt with that letter
        // highlighted, using the latest indexes value.
        stickyHeaderDecorator.stickyHeaderText.observe(viewLifecycleOwner) {
            designerViewModel.indexes.value?.let { indexing ->
                val indexingList = getIndexRowTypeResponse(indexing, it)
                indexAdapter.updateData(indexingList)
            }
        }
    }

    private fun showNoInternetScreen() {
        binding.designerShimmerLayout.hide()
        binding.rvDesigners.hide()
        binding.noInternetScreen.root.show()
    }

    private fun updateViews(noBrands: Boolean) {
        binding.designerShimmerLayout.stopShimmer()
        binding.designerShimmerLayout.hide()
        // The index is shown only while the search text is empty. The no-brands branch below hides
        // it again.
        binding.rvIndex.isVisible = binding.etSearchDesigner.text.isNullOrEmpty()
        if (noBrands) {
            binding.rvDesigners.hide()
            binding.rvIndex.hide()
            binding.layoutEmptyDesigners.emptyDesignerLayout.show()
        } else {
            binding.rvDesigners.show()
            binding.layoutEmptyDesigners.emptyDesignerLayout.hide()
        }
    }

    /**
     * Keeps map order. Example: {"A": [Acme, brand with null name], "B": [Bolt]} gives Header A,
     * Acme, Header B, Bolt. Brands with null names are dropped, but their header still appears.
     */
    private fun getBrandsRowTypeResponse(mappedBrands: LinkedHashMap<String, ArrayList<Brand>>): ArrayList<RowType> {
        val brandsAdapterItems: ArrayList<RowType> = arrayListOf()
        mappedBrands.forEach {
            val headerChar = it.key
            val brandsForHeaderChar = it.value

            brandsAdapterItems.add(HeaderRowType(headerText = headerChar))
            brandsForHeaderChar.forEach { brandElement ->
                brandElement.name?.let { brandName ->
                    brandsAdapterItems.add(
                        SubtitleRowType(
                            subtitleText = brandName.getSpannableString(),
                            listInteraction = this,
                        ),
                    )
                }
            }
        }
        return brandsAdapterItems
    }

    private fun getIndexRowTypeResponse(
        indexSet: Set<String>,
        selectedIndex: String? = null,
    ): ArrayList<RowType> {
        val alphabetsList: ArrayList<RowType> = arrayListOf()

        // With no selectedIndex every letter is plain. Otherwise only the equal letter gets black
        // bold spans; the rest stay plain.
        indexSet.forEach { index ->
            selectedIndex?.let {
                if (index == selectedIndex) {
                    // Both spans cover the whole letter, start 0 to its length.
                    val boldSpannableString = SpannableStringBuilder(index)
                    boldSpannableString.setSpan(
                        ForegroundColorSpan(Color.BLACK),
                        0,
                        index.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    boldSpannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        index.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    alphabetsList.add(
                        IndexRowType(
                            indexText = boldSpannableString,
                            listInteraction = this,
                        ),
                    )
                } else {
                    alphabetsList.add(
                        IndexRowType(
                            indexText = SpannableStringBuilder(index),
                            listInteraction = this,
                        ),
                    )
                }
            } ?: run {
                alphabetsList.add(
                    IndexRowType(
                        indexText = SpannableStringBuilder(index),
                        listInteraction = this,
                    ),
                )
            }
        }
        return alphabetsList
    }

    /**
     * Bolds the part of a brand name that matches the current search box text. The spans are
     * applied when the rows are built, so a later text change shows only after the rows are
     * rebuilt.
     */
    private fun String.getSpannableString(): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(this)
        val searchBrand = binding.etSearchDesigner.text
        if (searchBrand != null && searchBrand.isNotEmpty()) {
            val input = searchBrand.toString()
            // Only the first case-insensitive match is bolded. Example: "Zenith" with search "EN"
            // gives start 1 and end 3, so "en" is bold. With no match the name stays plain.
            val startIndex = indexOf(input, ignoreCase = true)
            if (startIndex != -1) {
                val endIndex = startIndex + input.length
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
        return spannableStringBuilder
    }

    override fun onItemSelected(position: Int, item: String) {
        // track the tapped item
        designerViewModel.designerUserBehaviour(item)
        // A null slug means the text did not resolve to a brand, so it may be an index letter.
        val slug = designerViewModel.getSlug(item)
        if (slug == null) {
            // The "#" check lets an index entry for non-letter names scroll the list as well.
            val isUpperCaseOrNumber =
                (item.firstOrNull()?.isUpperCase() == true) || (item.firstOrNull()?.toString() == "#")
            if (item.length == ALPHABET_INDEXING_LENGTH && isUpperCaseOrNumber) {
                // -1 means the adapter has no header with this text, so nothing scrolls.
                val indexPosition = brandsAdapter.getHeaderItemPosition(item)
                if (indexPosition != -1) {
                    val manager = (binding.rvDesigners.layoutManager as LinearLayoutManager)
                    // The offset is the gap between the last and first visible positions. For
                    // example, rows 10 to 20 on screen give 10.
                    manager.scrollToPositionWithOffset(
                        indexPosition,
                        manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition(),
                    )
                }
            }
        } else {
            val directions =
                SearchFragmentDirections.actionSearchFragmentToAllShowsFragment(
                    slug = slug,
                    title = item,
                    isBrand = true,
                )
            findNavController().navigate(directions)
        }
        // Runs for both navigation and index taps, and reports only if the search bar was used.
        sendSearchAnalytics()
        binding.etSearchDesigner.hideKeyboard()
    }

    /**
     * Reports at most once per use of the search bar. Typing new text sets the flag again.
     */
    private fun sendSearchAnalytics() {
        if (isSearchbarUsed) {
            designerViewModel.designerSearchBehaviour()
            isSearchbarUsed = false
        }
    }
}

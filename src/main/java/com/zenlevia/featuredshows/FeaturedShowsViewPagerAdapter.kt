/*
 * Backs a pager whose pages each show a two-column grid of fashion shows for one filter string
 * from `filters`. Binding a page builds a fresh grid layout manager and FeaturedShowsAdapter,
 * restores that filter's saved scroll position from the view model, and reloads if its stored list
 * is empty. It then observes the filter's shows and the shared isLoading flag under
 * viewLifecycleOwner. Scroll changes write the position back to the view model. Pull-to-refresh
 * reloads only when the network is reported as connected.
 */
package com.zenlevia.featuredshows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.common.utils.NetworkConnection
import com.zenlevia.domain.models.FashionShow
import com.zenlevia.featuredshows.databinding.FeaturedShowsImageViewBinding

class FeaturedShowsViewPagerAdapter(
    private val filters: List<String>,
    private val interaction: ListInteraction<FashionShow>,
    internal val featuredShowsViewModel: FeaturedShowsViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
    private val networkConnection: NetworkConnection
) :
    RecyclerView.Adapter<FeaturedShowsViewPagerAdapter.FeaturedShowsViewHolder>() {
    /**
     * Replaced on every bind of any holder, so it holds the adapter of the most recent bind. Each
     * holder passes its own instance to observeFashionShows, so its observers do not read this
     * field.
     */
    private lateinit var featuredShowsAdapter: FeaturedShowsAdapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedShowsViewHolder {
        val binding = FeaturedShowsImageViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FeaturedShowsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeaturedShowsViewHolder, position: Int) {
        // The position indexes filters directly, so there is one page per entry. Duplicate filter
        // strings read and write the same view model entry.
        val selectedFilter = filters[position]
        holder.bind(selectedFilter)
    }

    override fun getItemCount(): Int = filters.size

    private fun restoreRecyclerViewPosition(
        manager: GridLayoutManager,
        selectedFilter: String
    ) {
        // Restores only when the view model has an entry for this filter; otherwise the grid keeps
        // its default start. Example: a saved item 6 with offset -40 places item 6's top edge 40px
        // above the list's top.
        featuredShowsViewModel.fashionShowListByFilter[selectedFilter]?.let { list ->
            val firstVisibleItem = list.recyclerViewFirstVisibleItem
            featuredShowsViewModel.fashionShowListByFilter[selectedFilter]?.let {
                manager.scrollToPositionWithOffset(firstVisibleItem, it.recyclerViewTopOffset)
            }
        }
    }

    private fun fetchFeaturedShows(selectedFilter: String) {
        // The safe-call chain gives null when the entry, response or list is missing, and null ==
        // 0 is false. So only an existing but empty list triggers a reload here.
        if (featuredShowsViewModel.fashionShowListByFilter[selectedFilter]?.featuredShowsResponse?.fashionShowList?.size == 0) {
            // load featured shows again when the stored list is empty
            featuredShowsViewModel.loadFeaturedShows(selectedFilter)
        }
    }

    private fun observeFashionShows(
        selectedFilter: String,
        binding: FeaturedShowsImageViewBinding,
        featuredShowsAdapter: FeaturedShowsAdapter
    ): () -> Unit {
        // Null when the filter has no entry. In that case the shows observer is never attached,
        // but the loading observer still is.
        val featuredShows = featuredShowsViewModel.fashionShowListByFilter[selectedFilter]?.featuredShows
        val showsObserver = Observer<ArrayList<FashionShow>> {
            featuredShowsViewModel.logEmbraceLoggerEvent(selectedFilter)
            // An empty emission leaves the progress layout showing.
            if (it.isNotEmpty()) {
                binding.progressLayout.hide()
            }
            featuredShowsAdapter.updateLatestFeaturedShows(it)
            // A full rebind is forced only while a pull-to-refresh is in progress. Otherwise the
            // observer relies on updateLatestFeaturedShows alone.
            if (binding.swipeRefresh.isRefreshing) {
                featuredShowsAdapter.notifyDataSetChanged()
            }
        }
        featuredShows?.observe(viewLifecycleOwner, showsObserver)
        val loadingObserver = Observer<Boolean> {
            // The inline bar is toggled only when this filter already has items. During a first
            // load with an empty list, the bar is left as it was.
            if (featuredShowsViewModel.fashionShowListByFilter[selectedFilter]?.featuredShowsResponse?.fashionShowList?.isNotEmpty() == true) {
                binding.rvProgressBar.isVisible = it
            }
        }
        featuredShowsViewModel.isLoading.observe(viewLifecycleOwner, loadingObserver)
        // Removes just this binding's two observers: isLoading is shared by every page's holder.
        return {
            featuredShows?.removeObserver(showsObserver)
            featuredShowsViewModel.isLoading.removeObserver(loadingObserver)
        }
    }

    inner class FeaturedShowsViewHolder(val binding: FeaturedShowsImageViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Set on each bind; a rebind first drops these and the earlier scroll listener, so only the
        // filter now bound updates this page and saves its position.
        private var removeObservers: () -> Unit = {}

        /**
         * Old observers and listeners are cleared before new ones are attached. Without this, a
         * recycled holder would keep reacting to its previous filter.
         */
        fun bind(selectedFilter: String) {
            removeObservers()
            binding.showImageRV.clearOnScrollListeners()
            //Grid layout manager that scrolls back to the top once a refresh has been laid out
            val childLayoutManager =
                object : GridLayoutManager(itemView.context, 2) {
                    override fun onLayoutCompleted(state: RecyclerView.State?) {
                        super.onLayoutCompleted(state)
                        if (binding.swipeRefresh.isRefreshing) {
                            binding.showImageRV.smoothScrollToPosition(0)
                            // Clearing the refresh flag here, after the scroll, keeps the shows
                            // observer in observeFashionShows forcing a full rebind for the whole
                            // layout pass that follows a pull-to-refresh.
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
            //Adapter and LayoutManager setup
            featuredShowsAdapter =
                FeaturedShowsAdapter(
                    featuredShowsViewModel,
                    interaction,
                    selectedFilter
                )
            binding.showImageRV.layoutManager = childLayoutManager
            binding.showImageRV.adapter = featuredShowsAdapter

            //Scroll Listener
            binding.showImageRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs on every scroll state change, so the position is saved at drag start,
                    // at settling and at idle.
                    featuredShowsViewModel.saveRecyclerViewPosition(
                        childLayoutManager, selectedFilter
                    )
                }
            })
            //Restore the latest RecyclerView's position
            restoreRecyclerViewPosition(childLayoutManager, selectedFilter)
            fetchFeaturedShows(selectedFilter)
            // Observe data
            removeObservers = observeFashionShows(
                selectedFilter, binding, featuredShowsAdapter
            )
            //on swipe to refresh
            binding.swipeRefresh.setOnRefreshListener {
                // When offline, the spinner is cleared at once and no load is requested, so it
                // does not stay spinning.
                if (networkConnection.networkState) {
                    binding.swipeRefresh.isRefreshing = true
                    featuredShowsViewModel.loadFeaturedShows(selectedFilter, true)
                } else {
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }
}

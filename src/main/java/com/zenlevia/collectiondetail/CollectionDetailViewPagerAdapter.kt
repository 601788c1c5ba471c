/*
 * Supplies the pages of a pager from a list of gallery names. The entry "Review" becomes a review
 * page, and every other entry becomes a grid of runway images from the matching CollectionDetail
 * section. getItemViewType picks the page kind by string comparison, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder dispatches on the holder's class. Image pages build a
 * nested CollectionDetailAdapter that receives the shared interaction, and they share one
 * RecycledViewPool. Review pages load a circle-cropped author image with Glide and show the city
 * and a reformatted publication date.
 */
package com.zenlevia.collectiondetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenlevia.collectiondetail.databinding.CollectionDetailImageViewBinding
import com.zenlevia.collectiondetail.databinding.CollectionDetailReviewViewBinding
import com.zenlevia.common.extensions.hide
import com.zenlevia.common.interactor.ListInteraction
import com.zenlevia.domain.models.CollectionDetail
import com.zenlevia.domain.models.RunwayImage
import java.text.SimpleDateFormat
import java.util.ArrayList

class CollectionDetailViewPagerAdapter(
  private val galleries: List<String>,
  private val collectionDetail: CollectionDetail,
  private val interaction: ListInteraction<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * This is set in onCreateViewHolder, which always runs before a holder can reach
   * onBindViewHolder, so the error branch there can read it.
   */
  private lateinit var context: Context
  /**
   * One pool serves the nested grids of every image page, so item views recycled by one page can
   * be reused by another.
   */
  private val viewPool = RecyclerView.RecycledViewPool()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    this.context = parent.context
    return when (viewType) {
      TYPE_IMAGE -> CollectionDetailViewHolder(
        CollectionDetailImageViewBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
      )
      TYPE_REVIEW -> ReviewViewHolder(
        CollectionDetailReviewViewBinding.inflate(
          LayoutInflater.from(parent.context), parent, false
        )
      )
      else -> throw IllegalArgumentException(context.getString(R.string.no_view_found_exception))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // This is read for review pages too, where it is just "Review" and goes unused.
    val gallery = galleries[position]
    when (holder) {
      is CollectionDetailViewHolder -> holder.bind(gallery)
      is ReviewViewHolder -> holder.bind()
      else -> throw IllegalArgumentException(context.getString(R.string.no_view_found_exception))
    }
  }

  override fun getItemCount(): Int = galleries.size

  /**
   * The match is exact and case-sensitive; any other name, including an unrecognised one, gives an
   * image page.
   */
  override fun getItemViewType(position: Int): Int =
    if (galleries[position] == "Review") TYPE_REVIEW else TYPE_IMAGE

  inner class CollectionDetailViewHolder(
    private val binding: CollectionDetailImageViewBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: String) {
      // Every branch assigns this exactly once, which lets it stay a val.
      val columnCount: Int
      val galleries = when (item) {
        "Collection" -> {
          // Only "Collection" uses three columns; every other section, including an unrecognised
          // name, uses two.
          columnCount = 3
          collectionDetail.collection?.list
        }
        "Atmosphere" -> {
          columnCount = 2
          collectionDetail.atmosphere?.list
        }
        "Beauty" -> {
          columnCount = 2
          collectionDetail.beauty?.list
        }
        "Front Row" -> {
          columnCount = 2
          collectionDetail.frontRow?.list
        }
        "Detail" -> {
          columnCount = 2
          collectionDetail.detail?.list
        }
        else -> {
          columnCount = 2
          // An unrecognised name gets an empty list, so the grid receives an adapter with no items
          // rather than no adapter.
          ArrayList<RunwayImage>()
        }
      }

      // No adapter is set when the gallery section is missing
      val adapter = galleries?.let { CollectionDetailAdapter(it, columnCount, interaction) }
      binding.collectionImageRV.layoutManager = GridLayoutManager(binding.root.context, columnCount)
      binding.collectionImageRV.adapter = adapter
      // The pool is attached on every bind, so recycled page holders also keep the shared pool.
      binding.collectionImageRV.setRecycledViewPool(viewPool)
    }
  }

  inner class ReviewViewHolder(
    private val binding: CollectionDetailReviewViewBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
      // The null-safe chain treats a missing review the same as a null or empty URL and hides the
      // image.
      if (!collectionDetail.review?.authorUrl.isNullOrEmpty()) {
        loadAuthorImage(binding, collectionDetail.review?.authorUrl)
      } else {
        binding.authorImage.hide()
      }

      // A name X is shown as "By X", and a missing or empty name clears the text.
      binding.authorName.text =
        if (!collectionDetail.review?.authorName.isNullOrEmpty()) "By ${collectionDetail.review?.authorName}"
        else ""

      binding.reviewDate.text = reviewDetails()
      binding.reviewBody.text = collectionDetail.review?.body
    }
  }

  /**
   * The result is "City, date" when both parts exist. With a null city it is the date alone, and
   * with an empty date it is the city alone. For example, "new YORK" plus an empty date gives "New
   * York".
   */
  private fun reviewDetails(): String {
    val cityName = collectionDetail.cityName?.capitalizeWords()

    val pubDate: String = requiredDateFormat(collectionDetail.review?.pubDate)
    return when (cityName != null && pubDate.isNotEmpty()) {
      true -> "$cityName, $pubDate"
      false -> cityName ?: pubDate
    }
  }

  private fun loadAuthorImage(binding: CollectionDetailReviewViewBinding, authorUrl: String?) {
    Glide
      .with(binding.root.context)
      .asBitmap()
      .load(authorUrl)
      .placeholder(R.drawable.transparent_image)
      .apply(RequestOptions.circleCropTransform())
      .error(R.drawable.transparent_image)
      .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
      .into(binding.authorImage)
  }

  /**
   * The timestamp is parsed without a zone and shown with the full month name, a two-digit day and
   * a four-digit year, using the default locale. A value that does not match fromFormat makes
   * parse throw ParseException.
   */
  private fun requiredDateFormat(pubDate: String?): String {
    return if (pubDate.isNullOrEmpty()) {
      ""
    } else {
      val fromFormat = "yyyy-MM-dd'T'HH:mm:ss"
      val toFormat = "MMMM dd, yyyy"

      val simpleDateFormatFrom = SimpleDateFormat(fromFormat)
      val simpleDateFormatTo = SimpleDateFormat(toFormat)
      simpleDateFormatTo.format(simpleDateFormatFrom.parse(pubDate))
    }
  }

  /**
   * This splits only on single spaces, lowercases each word and then titlecases its first
   * character, so "new YORK" becomes "New York".
   */
  fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { it.lowercase().replaceFirstChar(Char::titlecase) }

  companion object {
    private const val TYPE_IMAGE = 1
    private const val TYPE_REVIEW = 2
  }
}

package com.zenlevia.search.allseasons

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the all-shows screen, as SearchFragmentDirections writes them: the slug, the title
 * and whether the slug is a designer's (true) or a season's.
 */
data class AllShowsFragmentArgs(
  val slug: String,
  val title: String,
  val isBrand: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("slug", this.slug)
    result.putString("title", this.title)
    result.putBoolean("isBrand", this.isBrand)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AllShowsFragmentArgs {
      bundle.setClassLoader(AllShowsFragmentArgs::class.java.classLoader)
      val slug = requireNotNull(bundle.getString("slug")) { "Argument \"slug\" is missing and does not have an android:defaultValue" }
      val title = requireNotNull(bundle.getString("title")) { "Argument \"title\" is missing and does not have an android:defaultValue" }
      return AllShowsFragmentArgs(slug, title, bundle.getBoolean("isBrand", true))
    }
  }
}

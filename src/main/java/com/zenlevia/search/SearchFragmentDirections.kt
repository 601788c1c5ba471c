/*
 * Builds the navigation action from search to the all-shows screen. It puts slug, title and the
 * brand flag into the argument bundle under fixed keys. Callers can only get it through the
 * companion factory.
 */
package com.zenlevia.search

import android.os.Bundle
import androidx.navigation.NavDirections

class SearchFragmentDirections private constructor() {
  private data class ActionSearchFragmentToAllShowsFragment(
    public val slug: String,
    public val title: String,
    public val isBrand: Boolean = true
  ) : NavDirections {
    public override val actionId: Int = R.id.action_searchFragment_to_allShowsFragment

    /**
     * A new Bundle is built on each read. isBrand is true unless the caller passes otherwise.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("slug", this.slug)
        result.putString("title", this.title)
        result.putBoolean("isBrand", this.isBrand)
        return result
      }
  }

  public companion object {
    public fun actionSearchFragmentToAllShowsFragment(
      slug: String,
      title: String,
      isBrand: Boolean = true
    ): NavDirections = ActionSearchFragmentToAllShowsFragment(slug, title, isBrand)
  }
}

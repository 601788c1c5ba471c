/*
 * Singleton holding a shared, mutable, nullable list of galleries in memory, starting empty, with
 * no injected dependencies.
 */
package com.zenlevia.domain.repository

import com.zenlevia.domain.models.Gallery
import java.util.ArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MetGalaDetailLocalRepository @Inject constructor() {

    var metGalaShows: ArrayList<Gallery>? = arrayListOf()
}

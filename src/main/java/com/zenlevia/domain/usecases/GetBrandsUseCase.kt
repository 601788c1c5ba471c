/*
 * Loads the designer list from DesignersRepository and groups it into an alphabetic index.
 * convertResponseToMap sorts brands by lowercase name, keeps only those matching an optional
 * search text, and files each brand under a one-character key. Punctuation and digits go under
 * "#", which is placed last.
 */
package com.zenlevia.domain.usecases

import com.zenlevia.common.utils.Resource
import com.zenlevia.domain.models.Brand
import com.zenlevia.domain.models.Designers
import com.zenlevia.domain.repository.DesignersRepository

import java.text.Normalizer

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class GetBrandsUseCase @Inject constructor(private val brandsRepository: DesignersRepository) {

    companion object{
        /**
         * Offsets from 'A' or 'a' that count as a Latin letter.
         */
        private val alphabet_range = 0..25
        /**
         * Offsets from '!' (code 33) up to '~' (code 126), which covers printable ASCII. Letters
         * also fall in this range, but isAlphabet is checked before it.
         */
        private val miscellaneous_range = 0..93
    }

    suspend fun fetchAllBrands(): Flow<Resource<Designers?>> {
        return brandsRepository.getAllDesigners()
    }

    fun convertResponseToMap(
        brandsResponse: Designers,
        searchQuery: String? = null
    ): LinkedHashMap<String, ArrayList<Brand>> {
        val brandsList = brandsResponse.brands
        val brandsMap: LinkedHashMap<String, ArrayList<Brand>> = LinkedHashMap()

        val sortedBrands = brandsList.sortedBy { it.name?.lowercase() }
        val filteredBrands = sortedBrands.filter { brand ->
            searchQuery.isNullOrBlank() || brand.name?.contains(searchQuery, ignoreCase = true) == true
        }

        filteredBrands.forEach { brand ->
            val brandFirstChar = brand.name?.firstOrNull() ?: return@forEach

            val isAlphabet = (brandFirstChar.code - 'A'.code) in alphabet_range ||
                             (brandFirstChar.code - 'a'.code) in alphabet_range
            val isMiscellaneous = (brandFirstChar.code - '!'.code) in miscellaneous_range
            val key = when {
                isAlphabet -> brandFirstChar.uppercase()
                isMiscellaneous -> "#"
                else -> {
                    // A non-ASCII first character is decomposed and its marks are stripped. For
                    // example, "Émile" becomes "E" plus a combining accent, \p{M} removes the
                    // accent, and the key is "E".
                    val normalized = Normalizer.normalize(brand.name, Normalizer.Form.NFD)
                    val stripped = normalized.replace(Regex("\\p{M}"), "")
                    (stripped.firstOrNull() ?: brandFirstChar).uppercase()
                }
            }

            if (brandsMap.containsKey(key)) {
                brandsMap[key]?.add(brand)
            } else {
                brandsMap[key] = ArrayList<Brand>().apply { add(brand) }
            }
        }

        // Move "#" to the end
        val hashEntries = brandsMap["#"]
        // Assigning to an existing key keeps its old position in a LinkedHashMap, so the entry is
        // removed and then reinserted to land after the letter keys.
        if (hashEntries != null) {
            brandsMap.remove("#")
            brandsMap["#"] = hashEntries
        }

        return brandsMap
    }
}

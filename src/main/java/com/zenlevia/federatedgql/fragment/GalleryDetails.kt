/*
 * Maps one GraphQL gallery object to and from Kotlin values for an Apollo response reader and
 * writer, following the fragment text kept in FRAGMENT_DEFINITION. Each class pairs a companion
 * invoke with a marshaller. The invoke reads fields by the indexes of its RESPONSE_FIELDS array,
 * and the marshaller writes them by the same indexes, so the array, the reader and the writer must
 * change together. Data descends from the gallery into its paginated items, then into each result.
 * There the reported __typename picks the photo or the clip branch, and each branch hands off to
 * its own detail fragment.
 */
package com.zenlevia.federatedgql.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.federatedgql.type.CustomType

/**
 * __typename has a default, so hand-built instances may skip it. Apart from __typename, id is the
 * only field that invoke requires to be present.
 */
data class GalleryDetails(
	val __typename: String = "RunwayGallery",
	val id: String,
	val uri: Any?,
	val title: String?,
	val items: Items?
) : GraphqlFragment {
	override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
		it.writeString(RESPONSE_FIELDS[0], __typename)
		// id and uri go through writeCustom, so the adapters registered for CustomType.ID and
		// CustomType.URI decide their wire form rather than plain string writing.
		it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
		it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uri)
		it.writeString(RESPONSE_FIELDS[3], title)
		it.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
	}
	companion object {
		/**
		 * Both invoke and marshaller rely on this index order: 0 __typename, 1 id, 2 uri, 3 title,
		 * 4 items. The boolean argument of each factory marks whether the field may be null.
		 */
		private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forObject("items", "items", mapOf<String, Any?>("page" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "page")
        , "limit" to mapOf<String, Any?>("kind" to "Variable", "variableName" to "limit")
        ), true, null)
    )
		/**
		 * The items arguments take their values from operation variables named page and limit, so
		 * any operation that spreads this fragment must declare both. Its document must also carry
		 * the PhotoDetails and ClipDetails definitions that this text spreads.
		 */
		val FRAGMENT_DEFINITION: String = """fragment GalleryDetails on RunwayGallery {
  __typename
  id
  uri
  title
  items(page: ${'$'}page, limit: ${'$'}limit) {
    __typename
    totalResults
    results {
      __typename
      ... on Photo {
        ... PhotoDetails
      }
      ... on Clip {
        ... ClipDetails
      }
    }
  }
}"""
		operator fun invoke(reader: ResponseReader): GalleryDetails {
			// The !! turns an absent __typename or id into a NullPointerException instead of a
			// half-built object, while uri, title and items simply stay null when missing.
			val __typename = reader.readString(RESPONSE_FIELDS[0])!!
			val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
			val uri = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
			val title = reader.readString(RESPONSE_FIELDS[3])
			// The lambda gets a reader positioned on the nested items object, and Items builds
			// itself from that reader.
			val items = reader.readObject<Items>(RESPONSE_FIELDS[4]) { objectReader ->
				Items(objectReader)
			}
			return GalleryDetails(
        __typename = __typename,
        id = id,
        uri = uri,
        title = title,
        items = items
      )
		}

		/**
		 * Mapper wraps invoke as a ResponseFieldMapper for Apollo calls that expect one.
		 */
		fun Mapper(): ResponseFieldMapper<GalleryDetails> = ResponseFieldMapper { invoke(it) }
	}

	/**
	 * results is a non-null list whose entries may be null, and totalResults may be absent.
	 */
	data class Items(
		val __typename: String = "PaginatedRunwayGalleryItems",
		val totalResults: Int?,
		val results: List<Result?>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], __typename)
			it.writeInt(RESPONSE_FIELDS[1], totalResults)
			// A null entry is passed on as a null object marshaller, so list positions are kept as
			// read.
			it.writeList(RESPONSE_FIELDS[2], results) { values, listItemWriter ->
				values?.forEach { value ->
					listItemWriter.writeObject(value?.marshaller())
				}
			}
		}
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("totalResults", "totalResults", null, true, null),
        ResponseField.forList("results", "results", null, false, null)
      )
			operator fun invoke(reader: ResponseReader): Items {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val totalResults = reader.readInt(RESPONSE_FIELDS[1])
				// Each element is read as an object through Result, and the !! fails the whole
				// read if the list itself is missing.
				val results = reader.readList<Result>(RESPONSE_FIELDS[2]) { listItemReader ->
					listItemReader.readObject<Result> { objectReader ->
						Result(objectReader)
					}
				}!!
				return Items(
          __typename = __typename,
          totalResults = totalResults,
          results = results
        )
			}

			fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * At most one of asPhoto and asClip is filled, depending on __typename. For any type name
	 * other than Photo or Clip, both stay null.
	 */
	data class Result(
		val __typename: String = "RunwayGalleryItem",
		val asPhoto: AsPhoto?,
		val asClip: AsClip?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], __typename)
			it.writeFragment(asPhoto?.marshaller())
			it.writeFragment(asClip?.marshaller())
		}
		companion object {
			/**
			 * Entries 1 and 2 are fragment markers whose type conditions, Photo and Clip, decide
			 * whether the matching readFragment call builds a value.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Photo")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Clip"))))
      )
			operator fun invoke(reader: ResponseReader): Result {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// For example, a result with __typename "Clip" fails the Photo condition, so
				// asPhoto is null and only asClip is built.
				val asPhoto = reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { objectReader ->
				AsPhoto(objectReader)
			}
				val asClip = reader.readFragment<AsClip>(RESPONSE_FIELDS[2]) { objectReader ->
				AsClip(objectReader)
			}
				return Result(
          __typename = __typename,
          asPhoto = asPhoto,
          asClip = asClip
        )
			}

			fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
		}
	}

	data class AsPhoto(
		val __typename: String = "Photo",
		val fragments: Fragments
	) : ResultRunwayGalleryItem {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], __typename)
			// The detail fragment writes into the same writer right after __typename, mirroring
			// how invoke reads both from one reader.
			fragments.marshaller().marshal(it)
		}
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
			operator fun invoke(reader: ResponseReader): AsPhoto {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// Fragments reads from this same reader, not a nested one, because the
				// PhotoDetails fields sit beside __typename on the same result object.
				val fragments = Fragments(reader)
				return AsPhoto(
          __typename = __typename,
          fragments = fragments
        )
			}

			fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper { invoke(it) }
		}

		data class Fragments(
			val photoDetails: PhotoDetails
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
				it.writeFragment(photoDetails.marshaller())
			}
			companion object {
				/**
				 * The single fragment entry has no condition, so PhotoDetails is read for every
				 * AsPhoto.
				 */
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
				operator fun invoke(reader: ResponseReader): Fragments {
					// The !! makes a missing PhotoDetails value fail the read instead of leaving
					// Fragments incomplete.
					val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { objectReader ->
						PhotoDetails(objectReader)
					}!!
					return Fragments(
            photoDetails = photoDetails
          )
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
			}
		}
	}

	data class AsClip(
		val __typename: String = "Clip",
		val fragments: Fragments
	) : ResultRunwayGalleryItem {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], __typename)
			fragments.marshaller().marshal(it)
		}
		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
			operator fun invoke(reader: ResponseReader): AsClip {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// As with AsPhoto, the ClipDetails fields are read from the result object itself
				// through the same reader.
				val fragments = Fragments(reader)
				return AsClip(
          __typename = __typename,
          fragments = fragments
        )
			}

			fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { invoke(it) }
		}

		data class Fragments(
			val clipDetails: ClipDetails
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
				it.writeFragment(clipDetails.marshaller())
			}
			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
				operator fun invoke(reader: ResponseReader): Fragments {
					// With no condition on the entry, ClipDetails is read for every AsClip, and
					// the !! fails the read if it comes back null.
					val clipDetails = reader.readFragment<ClipDetails>(RESPONSE_FIELDS[0]) { objectReader ->
						ClipDetails(objectReader)
					}!!
					return Fragments(
            clipDetails = clipDetails
          )
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
			}
		}
	}

	/**
	 * AsPhoto and AsClip both implement this, so a caller can marshal whichever branch a Result
	 * holds without checking its type.
	 */
	interface ResultRunwayGalleryItem {
		fun marshaller(): ResponseFieldMarshaller
	}
}

/*
 * Builds, sends and decodes one GraphQL search on an Apollo client: it finds an organization's
 * FASHION_SHOW content matching a uri, keeps only the newest entry by pubDate, and pages through
 * that show's gallery items. The outer query class holds the five variables and turns them into
 * the variables map and the request body alongside QUERY_DOCUMENT. The nested data classes follow
 * the shape of the response. Parsing runs from parse through SimpleOperationResponseParser and
 * responseFieldMapper into Data, then Search, Content, Result1, AsRunwayShow, Gallery, Collection,
 * Items, Result, AsRunwayMoment, and finally Main or Details down to their edge nodes. Each nested
 * type keeps a private RESPONSE_FIELDS array whose index order is shared by its companion invoke,
 * which reads, and its marshaller, which writes, so both must change together.
 */
package com.zenlevia.federatedgql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.fragment.RunwayShowDetails
import com.zenlevia.federatedgql.type.ClipResolution
import com.zenlevia.federatedgql.type.CustomType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only these five constructor values take part in the data class equality, hashing and copy.
 * organizationId and uri feed the search arguments, limit and page feed the gallery items
 * arguments, and resolutions reaches Clip renditions. The default Input.absent() keeps resolutions
 * out of the request entirely, which GraphQL allows because the document declares $resolutions as
 * a nullable list.
 */
data class GetCollectionGalleryQuery(
	val organizationId: String,
	val uri: String,
	val limit: Int,
	val page: Int,
	val resolutions: Input<List<ClipResolution?>> = Input.absent()
) : Query<GetCollectionGalleryQuery.Data, GetCollectionGalleryQuery.Data, Operation.Variables> {
	/**
	 * Root of the decoded response, holding the single top-level search field, which may be null.
	 */
	data class Data(
		val search: Search?
	) : Operation.Data {
		/**
		 * Writes search back under RESPONSE_FIELDS[0]; a null search is written as a null object
		 * rather than skipped.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
		}

		companion object {
			/**
			 * The entries whose kind is Variable are references, not values: variableName must
			 * match a key that variables().valueMap() puts in, here organizationId and uri. The
			 * sort on pubDate DESC and the FASHION_SHOW type filter are fixed literals that mirror
			 * the search call in QUERY_DOCUMENT, so editing one without the other lets the field
			 * description and the sent query disagree. The trailing true marks search as nullable.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forObject("search", "search", mapOf<String, Any>("organizationId" to mapOf<String, Any>(
      "kind" to "Variable",
      "variableName" to "organizationId"), "sort" to listOf<Any>(mapOf<String, Any>(
      "field" to "pubDate",
      "order" to "DESC")), "filters" to mapOf<String, Any>("types" to listOf<Any>(
      "FASHION_SHOW"), "uri" to mapOf<String, Any>(
      "kind" to "Variable",
      "variableName" to "uri"))), true, null)
			)

			/**
			 * Reads the fields in RESPONSE_FIELDS order. readObject returns null when the JSON
			 * holds null for search, so the !! inside the lambda only applies to an object that is
			 * present.
			 */
			operator fun invoke(reader: ResponseReader): Data {
				val search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
					Search(reader)!!
				}
				return Data(
					search = search
				)
			}

			/**
			 * Wraps invoke so the object can be handed to Apollo APIs that expect a
			 * ResponseFieldMapper; the same pattern repeats in every nested type below.
			 */
			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Result of the search field; content is nullable, so a search with no matching shows can
	 * still decode.
	 */
	data class Search(
		val __typename: String = "Search",
		val content: Content?
	) {
		/**
		 * Writes __typename first and content second, matching indexes 0 and 1 of RESPONSE_FIELDS.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
		}

		companion object {
			/**
			 * The content argument is the literal "1", matching content(limit: 1) in the document,
			 * so at most the newest show, by the pubDate DESC sort, is requested.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("content", "content", mapOf<String, Any>("limit" to "1"), true, null)
			)

			operator fun invoke(reader: ResponseReader): Search {
				// __typename is declared non-nullable, so a missing value makes !! throw a
				// NullPointerException and aborts the whole parse.
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val content = reader.readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
					Content(reader)!!
				}
				return Search(
					__typename = __typename,
					content = content
				)
			}

			fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Paged search content: results holds the matched items, and fragments carries the PageInfo
	 * fields read from the same JSON object.
	 */
	data class Content(
		val __typename: String = "PaginatedContent",
		val results: List<Result1>,
		val fragments: Fragments
	) {
		/**
		 * Holds the PageInfo fragment spread on PaginatedContent, which carries limit, page and
		 * totalResults.
		 */
		data class Fragments(
			val pageInfo: PageInfo
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
				// writeFragment lets the fragment's own marshaller write its fields into this same
				// object instead of under a nested key.
				it.writeFragment(this.pageInfo.marshaller())
			}

			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forFragment("__typename", "__typename", null)
				)

				operator fun invoke(reader: ResponseReader): Fragments {
					// The fragment field has no type condition, so PageInfo is expected on every
					// Content; if the reader yields null, the outer !! throws.
					val pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
						PageInfo(reader)!!
					}!!
					return Fragments(
						pageInfo
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
			}
		}

		/**
		 * Writes in read order: __typename, then each result through its own marshaller, then the
		 * PageInfo fields merged into the same object.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			// The list writer gets each Result1 as a nested object, so every result's marshaller
			// runs on its own JSON object.
			it.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
				value?.forEach { result -> listItemWriter.writeObject(result.marshaller()) }
			}
			this.fragments.marshaller().marshal(it)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("results", "results", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Content {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// Each list element is read as an object, and both !! calls plus map { it!! } turn
				// List<Result1?> into List<Result1>. A null list or a null element throws, while
				// an empty JSON array simply gives an empty results list.
				val results = reader.readList<Result1>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Result1> { reader ->
						Result1(reader)
					}!!
				}!!.map { it!! }
				// Fragments reads from the same reader and not from a nested one, because the
				// PageInfo fields sit directly in the content object.
				val fragments = Fragments(reader)
				return Content(
					__typename = __typename,
					results = results,
					fragments = fragments
				)
			}

			fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One search result of interface type Content; asRunwayShow is filled only when the concrete
	 * type is RunwayShow.
	 */
	data class Result1(
		val __typename: String = "Content",
		val asRunwayShow: AsRunwayShow?
	) {
		/**
		 * Writes __typename, then hands the RunwayShow branch's marshaller to writeFragment so its
		 * fields land in this same object.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeFragment(this.asRunwayShow?.marshaller())
		}

		companion object {
			/**
			 * The type condition makes readFragment check __typename against RunwayShow. For
			 * example, a result typed RunwayShow decodes its branch, while any other typename
			 * leaves asRunwayShow null, which is why the lambda below has no !!.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("RunwayShow"))))
			)

			/**
			 * __typename at index 0 is read before the conditional fragment at index 1, since the
			 * fragment's type check depends on the typename.
			 */
			operator fun invoke(reader: ResponseReader): Result1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val asRunwayShow = reader.readFragment<AsRunwayShow>(RESPONSE_FIELDS[1]) { reader ->
					AsRunwayShow(reader)
				}
				return Result1(
					__typename = __typename,
					asRunwayShow = asRunwayShow
				)
			}

			fun Mapper(): ResponseFieldMapper<Result1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * RunwayShow branch of a result. season is required, while city and gallery may be null;
	 * fragments adds the RunwayShowDetails fields from the same JSON object.
	 */
	data class AsRunwayShow(
		val __typename: String = "RunwayShow",
		val season: Season,
		val city: City?,
		val gallery: Gallery?,
		val fragments: Fragments
	) : ResultContent {
		/**
		 * Writes the fields in RESPONSE_FIELDS order, then merges the RunwayShowDetails fields
		 * into the same output object.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], season.marshaller())
			it.writeObject(RESPONSE_FIELDS[2], city?.marshaller())
			it.writeObject(RESPONSE_FIELDS[3], gallery?.marshaller())
			this.fragments.marshaller().marshal(it)
		}

		/**
		 * Holds the RunwayShowDetails fragment: id, title, isSponsored, pubDate and uri of the
		 * show.
		 */
		data class Fragments(
			val runwayShowDetails: RunwayShowDetails
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
				it.writeFragment(this.runwayShowDetails.marshaller())
			}

			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forFragment("__typename", "__typename", null)
				)

				operator fun invoke(reader: ResponseReader): Fragments {
					// Like PageInfo above, this fragment is unconditional inside the RunwayShow
					// branch, so a null result makes the outer !! throw.
					val runwayShowDetails = reader.readFragment<RunwayShowDetails>(RESPONSE_FIELDS[0]) { reader ->
						RunwayShowDetails(reader)!!
					}!!
					return Fragments(
						runwayShowDetails
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
			}
		}

		companion object {
			/**
			 * season has optional false and city and gallery have true, matching the nullability
			 * of the Kotlin properties; the reader treats a null in a non-optional field as an
			 * error.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("season", "season", null, false, null),
				ResponseField.forObject("city", "city", null, true, null),
				ResponseField.forObject("gallery", "gallery", null, true, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			/**
			 * Reads __typename, season, city and gallery in index order, then the fragment fields
			 * from the same object.
			 */
			operator fun invoke(reader: ResponseReader): AsRunwayShow {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// The outer !! enforces the non-null season property: a show whose season is null
				// fails the whole parse instead of decoding with a missing season.
				val season = reader.readObject<Season>(RESPONSE_FIELDS[1]) { reader ->
					Season(reader)!!
				}!!
				val city = reader.readObject<City>(RESPONSE_FIELDS[2]) { reader ->
					City(reader)!!
				}
				val gallery = reader.readObject<Gallery>(RESPONSE_FIELDS[3]) { reader ->
					Gallery(reader)!!
				}
				val fragments = Fragments(reader)
				return AsRunwayShow(
					__typename = __typename,
					season = season,
					city = city,
					gallery = gallery,
					fragments = fragments
				)
			}

			fun Mapper(): ResponseFieldMapper<AsRunwayShow> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Common marshaller contract for the typed branches of a result; in this code only
	 * AsRunwayShow implements it.
	 */
	interface ResultContent {
		fun marshaller(): ResponseFieldMarshaller
	}

	/**
	 * Season of a show. pubDate is a custom DATE scalar, so its runtime type is whatever the
	 * adapter registered for CustomType.DATE in the ScalarTypeAdapters produces, hence Any?.
	 */
	data class Season(
		val __typename: String = "RunwaySeason",
		val pubDate: Any?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			// RESPONSE_FIELDS is typed as plain ResponseField, so the entry built by forCustomType
			// has to be cast back to CustomTypeField before writeCustom can use its scalar type.
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pubDate)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null)
			)

			operator fun invoke(reader: ResponseReader): Season {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// readCustomType decodes through the adapter for CustomType.DATE; no !! is applied
				// because pubDate is nullable.
				val pubDate = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
				return Season(
					__typename = __typename,
					pubDate = pubDate
				)
			}

			fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * City of a show, with a nullable name.
	 */
	data class City(
		val __typename: String = "RunwayCity",
		val name: String?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeString(RESPONSE_FIELDS[1], name)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("name", "name", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): City {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// name is optional, so null stays null here instead of throwing.
				val name = reader.readString(RESPONSE_FIELDS[1])
				return City(
					__typename = __typename,
					name = name
				)
			}

			fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Gallery container of a show; its collection may be null.
	 */
	data class Gallery(
		val __typename: String = "RunwayGalleryMap",
		val collection: Collection?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], collection?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("collection", "collection", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Gallery {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val collection = reader.readObject<Collection>(RESPONSE_FIELDS[1]) { reader ->
					Collection(reader)!!
				}
				return Gallery(
					__typename = __typename,
					collection = collection
				)
			}

			fun Mapper(): ResponseFieldMapper<Gallery> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Gallery collection. id is a required custom ID scalar, uri is a nullable custom URI scalar,
	 * and items is the paged list of gallery entries.
	 */
	data class Collection(
		val __typename: String = "RunwayGallery",
		val id: String,
		val uri: Any?,
		val title: String?,
		val items: Items?
	) {
		/**
		 * id and uri go through writeCustom with their scalar types, so they are encoded by the
		 * same adapters used to read them.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
			it.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, uri)
			it.writeString(RESPONSE_FIELDS[3], title)
			it.writeObject(RESPONSE_FIELDS[4], items?.marshaller())
		}

		companion object {
			/**
			 * items takes page and limit as Variable references, so the gallery is paged with the
			 * query's own page and limit values; for example, page = 2 and limit = 20 yield
			 * items(page: 2, limit: 20) in the request.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
				ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
				ResponseField.forString("title", "title", null, true, null),
				ResponseField.forObject("items", "items", mapOf<String, Any>("page" to mapOf<String, Any>(
      "kind" to "Variable",
      "variableName" to "page"), "limit" to mapOf<String, Any>(
      "kind" to "Variable",
      "variableName" to "limit")), true, null)
			)

			operator fun invoke(reader: ResponseReader): Collection {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// The ID value decoded by the adapter is used as a String and must be present,
				// since the !! throws when it is null.
				val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
				val uri = reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)
				val title = reader.readString(RESPONSE_FIELDS[3])
				val items = reader.readObject<Items>(RESPONSE_FIELDS[4]) { reader ->
					Items(reader)!!
				}
				return Collection(
					__typename = __typename,
					id = id,
					uri = uri,
					title = title,
					items = items
				)
			}

			fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One page of gallery items. limit, page and totalResults are returned by the server and may
	 * be null, while results is a required list of gallery entries.
	 */
	data class Items(
		val __typename: String = "PaginatedRunwayGalleryItems",
		val limit: Int?,
		val page: Int?,
		val totalResults: Int?,
		val results: List<Result>
	) {
		/**
		 * Writes the three counters as plain ints, followed by each result as a nested object, in
		 * RESPONSE_FIELDS order.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeInt(RESPONSE_FIELDS[1], limit)
			it.writeInt(RESPONSE_FIELDS[2], page)
			it.writeInt(RESPONSE_FIELDS[3], totalResults)
			it.writeList(RESPONSE_FIELDS[4], results) { value, listItemWriter ->
				value?.forEach { result -> listItemWriter.writeObject(result.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forInt("limit", "limit", null, true, null),
				ResponseField.forInt("page", "page", null, true, null),
				ResponseField.forInt("totalResults", "totalResults", null, true, null),
				ResponseField.forList("results", "results", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Items {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val limit = reader.readInt(RESPONSE_FIELDS[1])
				val page = reader.readInt(RESPONSE_FIELDS[2])
				val totalResults = reader.readInt(RESPONSE_FIELDS[3])
				// Same non-null list pattern as Content.results: a null list or a null element
				// throws, and an empty array gives an empty list.
				val results = reader.readList<Result>(RESPONSE_FIELDS[4]) { reader ->
					reader.readObject<Result> { reader ->
						Result(reader)
					}!!
				}!!.map { it!! }
				return Items(
					__typename = __typename,
					limit = limit,
					page = page,
					totalResults = totalResults,
					results = results
				)
			}

			fun Mapper(): ResponseFieldMapper<Items> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One gallery entry of type RunwayGalleryItem; asRunwayMoment is set only when the concrete
	 * type is RunwayMoment.
	 */
	data class Result(
		val __typename: String = "RunwayGalleryItem",
		val asRunwayMoment: AsRunwayMoment?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeFragment(this.asRunwayMoment?.marshaller())
		}

		companion object {
			/**
			 * The RunwayMoment type condition means readFragment yields null for any other
			 * typename, which is why asRunwayMoment stays nullable.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("RunwayMoment"))))
			)

			operator fun invoke(reader: ResponseReader): Result {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val asRunwayMoment = reader.readFragment<AsRunwayMoment>(RESPONSE_FIELDS[1]) { reader ->
					AsRunwayMoment(reader)
				}
				return Result(
					__typename = __typename,
					asRunwayMoment = asRunwayMoment
				)
			}

			fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * A RunwayMoment entry. main holds the photosTout connection and details holds the details
	 * connection; both come from the same server field.
	 */
	data class AsRunwayMoment(
		val __typename: String = "RunwayMoment",
		val main: Main?,
		val details: Details?
	) : ResultRunwayGalleryItem {
		/**
		 * Writes main and details under their response names, so the two aliased connections stay
		 * as separate keys in the output.
		 */
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], main?.marshaller())
			it.writeObject(RESPONSE_FIELDS[2], details?.marshaller())
		}

		companion object {
			/**
			 * Both entries use the server field connected but with different response names, main
			 * and details, and different relname arguments. The reader looks fields up by response
			 * name, so these aliases must match the aliases in QUERY_DOCUMENT or one connection
			 * would read the other's data.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("main", "connected", mapOf<String, Any>("relname" to listOf<String>("photosTout")), true, null),
				ResponseField.forObject("details", "connected", mapOf<String, Any>("relname" to listOf<String>("details")), true, null)
			)

			/**
			 * main is read before details to follow index order; either one may be null when the
			 * server returns no connection for that relname.
			 */
			operator fun invoke(reader: ResponseReader): AsRunwayMoment {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val main = reader.readObject<Main>(RESPONSE_FIELDS[1]) { reader ->
					Main(reader)!!
				}
				val details = reader.readObject<Details>(RESPONSE_FIELDS[2]) { reader ->
					Details(reader)!!
				}
				return AsRunwayMoment(
					__typename = __typename,
					main = main,
					details = details
				)
			}

			fun Mapper(): ResponseFieldMapper<AsRunwayMoment> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * The photosTout connection of a moment, as a required list of edges.
	 */
	data class Main(
		val __typename: String = "Connection",
		val edges: List<Edge>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
				value?.forEach { edge -> listItemWriter.writeObject(edge.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("edges", "edges", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Main {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// An edge list that is null, or a null edge inside it, throws during parsing; an
				// empty list is kept as empty.
				val edges = reader.readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Edge> { reader ->
						Edge(reader)
					}!!
				}!!.map { it!! }
				return Main(
					__typename = __typename,
					edges = edges
				)
			}

			fun Mapper(): ResponseFieldMapper<Main> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One edge of the main connection, whose node may be null.
	 */
	data class Edge(
		val __typename: String = "Edge",
		val node: Node?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("node", "node", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Edge {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
					Node(reader)!!
				}
				return Edge(
					__typename = __typename,
					node = node
				)
			}

			fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Node of the main connection, which can be a Photo or a Clip. Each type condition names a
	 * single type, so for any one __typename at most one of asPhoto and asClip is non-null; for
	 * example, __typename Clip gives asPhoto null and asClip filled, and any other type leaves
	 * both null.
	 */
	data class Node(
		val __typename: String = "Node",
		val asPhoto: AsPhoto?,
		val asClip: AsClip?
	) {
		/**
		 * Both branch marshallers go through writeFragment, so whichever branch is present writes
		 * its fields into this node's object.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeFragment(this.asPhoto?.marshaller())
			it.writeFragment(this.asClip?.marshaller())
		}

		companion object {
			/**
			 * Indexes 1 and 2 are separate fragment entries, one per type condition, and invoke
			 * reads both against the same __typename.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("Photo")))),
				ResponseField.forFragment("__typename", "__typename", listOf(
      ResponseField.Condition.typeCondition(arrayOf("Clip"))))
			)

			operator fun invoke(reader: ResponseReader): Node {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val asPhoto = reader.readFragment<AsPhoto>(RESPONSE_FIELDS[1]) { reader ->
					AsPhoto(reader)
				}
				val asClip = reader.readFragment<AsClip>(RESPONSE_FIELDS[2]) { reader ->
					AsClip(reader)
				}
				return Node(
					__typename = __typename,
					asPhoto = asPhoto,
					asClip = asClip
				)
			}

			fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Photo branch of a main node. Its fields come entirely from the PhotoDetails fragment held in
	 * fragments.
	 */
	data class AsPhoto(
		val __typename: String = "Photo",
		val fragments: Fragments
	) : NodeNode {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			this.fragments.marshaller().marshal(it)
		}

		/**
		 * PhotoDetails is unconditional within the Photo branch, so it is required here, unlike
		 * Node1.Fragments further down.
		 */
		data class Fragments(
			val photoDetails: PhotoDetails
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
				it.writeFragment(this.photoDetails.marshaller())
			}

			companion object {
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forFragment("__typename", "__typename", null)
				)

				operator fun invoke(reader: ResponseReader): Fragments {
					// A null PhotoDetails makes the outer !! throw, even though the enclosing node
					// already matched the Photo type.
					val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
						PhotoDetails(reader)!!
					}!!
					return Fragments(
						photoDetails
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			/**
			 * Reads only __typename, then builds Fragments from the same reader because the
			 * PhotoDetails fields sit in this object.
			 */
			operator fun invoke(reader: ResponseReader): AsPhoto {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val fragments = Fragments(reader)
				return AsPhoto(
					__typename = __typename,
					fragments = fragments
				)
			}

			fun Mapper(): ResponseFieldMapper<AsPhoto> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Clip branch of a main node. renditions depends on the resolutions variable and may be null.
	 */
	data class AsClip(
		val __typename: String = "Clip",
		val renditions: Renditions?
	) : NodeNode {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], renditions?.marshaller())
		}

		companion object {
			/**
			 * The resolutions argument refers to the query variable of the same name. When Input
			 * is absent, the variables map has no resolutions key, and the server applies its own
			 * handling for the omitted argument.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("renditions", "renditions", mapOf<String, Any>("resolutions" to mapOf<String, Any>(
      "kind" to "Variable",
      "variableName" to "resolutions")), true, null)
			)

			operator fun invoke(reader: ResponseReader): AsClip {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val renditions = reader.readObject<Renditions>(RESPONSE_FIELDS[1]) { reader ->
					Renditions(reader)!!
				}
				return AsClip(
					__typename = __typename,
					renditions = renditions
				)
			}

			fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Renditions of a clip. mp4 is a required list, each entry holding a public URL.
	 */
	data class Renditions(
		val __typename: String = "ClipRenditions",
		val mp4: List<Mp4>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter ->
				value?.forEach { rendition -> listItemWriter.writeObject(rendition.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("mp4", "mp4", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Renditions {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// A null mp4 list or a null rendition inside it throws; an empty list is kept as
				// empty.
				val mp4 = reader.readList<Mp4>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Mp4> { reader ->
						Mp4(reader)
					}!!
				}!!.map { it!! }
				return Renditions(
					__typename = __typename,
					mp4 = mp4
				)
			}

			fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One MP4 rendition. publicUrl is a nullable custom URI scalar decoded by the CustomType.URI
	 * adapter.
	 */
	data class Mp4(
		val __typename: String = "ClipRendition",
		val publicUrl: Any?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, publicUrl)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forCustomType("publicUrl", "publicUrl", null, true, CustomType.URI, null)
			)

			operator fun invoke(reader: ResponseReader): Mp4 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val publicUrl = reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
				return Mp4(
					__typename = __typename,
					publicUrl = publicUrl
				)
			}

			fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Shared marshaller contract for the typed branches of a main node, implemented by AsPhoto and
	 * AsClip.
	 */
	interface NodeNode {
		fun marshaller(): ResponseFieldMarshaller
	}

	/**
	 * The details connection of a moment, with the same edge-list shape as Main but node types of
	 * its own.
	 */
	data class Details(
		val __typename: String = "Connection",
		val edges: List<Edge1>
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
				value?.forEach { edge -> listItemWriter.writeObject(edge.marshaller()) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forList("edges", "edges", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Details {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// Same strict list handling as Main.edges: a missing list or a null edge aborts
				// the parse.
				val edges = reader.readList<Edge1>(RESPONSE_FIELDS[1]) { reader ->
					reader.readObject<Edge1> { reader ->
						Edge1(reader)
					}!!
				}!!.map { it!! }
				return Details(
					__typename = __typename,
					edges = edges
				)
			}

			fun Mapper(): ResponseFieldMapper<Details> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * One edge of the details connection, whose node may be null.
	 */
	data class Edge1(
		val __typename: String = "Edge",
		val node: Node1?
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			it.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forObject("node", "node", null, true, null)
			)

			operator fun invoke(reader: ResponseReader): Edge1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				val node = reader.readObject<Node1>(RESPONSE_FIELDS[1]) { reader ->
					Node1(reader)!!
				}
				return Edge1(
					__typename = __typename,
					node = node
				)
			}

			fun Mapper(): ResponseFieldMapper<Edge1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Node of the details connection. It has no typed branches of its own and only carries the
	 * PhotoDetails fragment when the node is a Photo.
	 */
	data class Node1(
		val __typename: String = "Node",
		val fragments: Fragments
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			it.writeString(RESPONSE_FIELDS[0], this.__typename)
			this.fragments.marshaller().marshal(it)
		}

		/**
		 * The document spreads PhotoDetails directly on the node, but that fragment is declared on
		 * Photo, so it applies only to Photo nodes and photoDetails is therefore nullable.
		 */
		data class Fragments(
			val photoDetails: PhotoDetails?
		) {
			fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
				it.writeFragment(photoDetails?.marshaller())
			}

			companion object {
				/**
				 * The Photo type condition makes readFragment return null for non-Photo nodes; for
				 * example, a details node typed Clip decodes with photoDetails null instead of
				 * failing.
				 */
				private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forFragment("__typename", "__typename", listOf(
        ResponseField.Condition.typeCondition(arrayOf("Photo"))))
				)

				operator fun invoke(reader: ResponseReader): Fragments {
					val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
						PhotoDetails(reader)
					}
					return Fragments(
						photoDetails
					)
				}

				fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
			}
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
				ResponseField.forString("__typename", "__typename", null, false, null),
				ResponseField.forString("__typename", "__typename", null, false, null)
			)

			operator fun invoke(reader: ResponseReader): Node1 {
				val __typename = reader.readString(RESPONSE_FIELDS[0])!!
				// Fragments reads from the same reader, since the PhotoDetails fields sit directly
				// in the node object.
				val fragments = Fragments(reader)
				return Node1(
					__typename = __typename,
					fragments = fragments
				)
			}

			fun Mapper(): ResponseFieldMapper<Node1> = ResponseFieldMapper { invoke(it) }
		}
	}

	/**
	 * Shared marshaller contract for the typed branches of a gallery entry; only AsRunwayMoment
	 * implements it here.
	 */
	interface ResultRunwayGalleryItem {
		fun marshaller(): ResponseFieldMarshaller
	}

	@Transient
	private val variables: Operation.Variables = object :
	      Operation.Variables() {
	      // "resolutions" is only sent when it was explicitly defined
	      override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
	        // The keys must match both the $ names in QUERY_DOCUMENT and the variableName entries
	        // in the RESPONSE_FIELDS arguments, because those references are resolved through this
	        // map.
	        this["organizationId"] = this@GetCollectionGalleryQuery.organizationId
	        this["uri"] = this@GetCollectionGalleryQuery.uri
	        this["limit"] = this@GetCollectionGalleryQuery.limit
	        this["page"] = this@GetCollectionGalleryQuery.page
	        // Input.defined separates "not given" from "given as null": Input.absent() adds no key
	        // at all, while Input.optional(null) adds resolutions with a null value.
	        if (this@GetCollectionGalleryQuery.resolutions.defined) {
	          this["resolutions"] = this@GetCollectionGalleryQuery.resolutions.value
	        }
	      }

	      // Writes the same variables as JSON for the request body. The required values are
	      // written unconditionally, so this method and valueMap must list the same keys.
	      override fun marshaller() = InputFieldMarshaller.invoke {
	        writer ->
	            writer.writeString("organizationId", organizationId)
	            writer.writeString("uri", uri)
	            writer.writeInt("limit", limit)
	            writer.writeInt("page", page)
	            // Each ClipResolution is written by its rawValue, and a null list element is
	            // written as a null string. When the whole list value is null, let yields null, so
	            // writeList gets no list writer at all.
	            if (resolutions.defined) {
	              writer.writeList("resolutions", resolutions.value?.let { value ->
	                InputFieldWriter.ListWriter { listItemWriter ->
	                  value.forEach { resolution ->
	                    listItemWriter.writeString(resolution?.rawValue)
	                  }
	                }
	              })
	            }
	      }
	    }

	/**
	 * Returns the fixed OPERATION_ID constant; nothing here derives it from QUERY_DOCUMENT.
	 */
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	/**
	 * Returns the same variables object on each call; it reads the constructor values lazily, so
	 * the values seen are those of this instance.
	 */
	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Parsing starts here: Data(it) calls Data's companion invoke, which walks the whole nested
	 * type tree.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

	/**
	 * The data type and the wrapped type are the same Data class, so no wrapping is needed.
	 */
	override fun wrapData(data: Data?): Data? = data

	/**
	 * SimpleOperationResponseParser reads the JSON response and runs it through this query's
	 * responseFieldMapper, decoding custom scalars with the given adapters.
	 */
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this,
      scalarTypeAdapters)

	/**
	 * Copies the bytes into an okio Buffer so the BufferedSource overload does the actual parsing.
	 */
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

	/**
	 * Uses ScalarTypeAdapters.DEFAULT, so DATE, ID and URI values are decoded only by the default
	 * adapters.
	 */
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Builds the body with the full query text and without automatic persisted queries, encoding
	 * variables with the given adapters.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )

	/**
	 * Same as the overload above but with the default scalar adapters.
	 */
	override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

	/**
	 * Lets the caller choose both the persisted-query flag and whether the query text is included,
	 * for example leaving the document out once it is identified by OPERATION_ID.
	 */
	override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )

	companion object {
		// Fixed identifier returned by operationId(). It is not recomputed when QUERY_DOCUMENT
		// changes, so editing the query text leaves this value unchanged.
		const val OPERATION_ID: String =
	        "0eae6243d3cb5eaf8b3d22b5d2d7bbcf84592a786758cb340bc388c1da6d77fc"

		// ${'$'} inserts a literal dollar sign, because a bare $ would start a string template in
		// a Kotlin raw string. trimIndent runs first, then minify compacts the whitespace. The
		// field names, aliases, arguments and fragment spreads here must match the RESPONSE_FIELDS
		// arrays above, and the PageInfo, RunwayShowDetails and PhotoDetails definitions at the
		// end supply the fields those fragment classes read.
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
	                                                            """
	                                 query GetCollectionGallery(${'$'}organizationId: ID!, ${'$'}uri: String!, ${'$'}limit: Int!, ${'$'}page: Int!, ${'$'}resolutions: [ClipResolution]) {
	                                   search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [FASHION_SHOW], uri: ${'$'}uri}) {
	                                     __typename
	                                     content(limit: 1) {
	                                       __typename
	                                       ... PageInfo
	                                       results {
	                                         __typename
	                                         ... on RunwayShow {
	                                           ... RunwayShowDetails
	                                           season {
	                                             __typename
	                                             pubDate
	                                           }
	                                           city {
	                                             __typename
	                                             name
	                                           }
	                                           gallery {
	                                             __typename
	                                             collection {
	                                               __typename
	                                               id
	                                               uri
	                                               title
	                                               items(page: ${'$'}page, limit: ${'$'}limit) {
	                                                 __typename
	                                                 limit
	                                                 page
	                                                 totalResults
	                                                 results {
	                                                   __typename
	                                                   ... on RunwayMoment {
	                                                     main: connected(relname: ["photosTout"]) {
	                                                       __typename
	                                                       edges {
	                                                         __typename
	                                                         node {
	                                                           __typename
	                                                           ... on Photo {
	                                                             ...PhotoDetails
	                                                           }
	                                                           ... on Clip {
	                                                             renditions(resolutions: ${'$'}resolutions) {
	                                                               __typename
	                                                               mp4 {
	                                                                 __typename
	                                                                 publicUrl
	                                                               }
	                                                             }
	                                                           }
	                                                         }
	                                                       }
	                                                     }
	                                                     details: connected(relname: ["details"]) {
	                                                       __typename
	                                                       edges {
	                                                         __typename
	                                                         node {
	                                                           __typename
	                                                           ...PhotoDetails
	                                                         }
	                                                       }
	                                                     }
	                                                   }
	                                                 }
	                                               }
	                                             }
	                                           }
	                                         }
	                                       }
	                                     }
	                                   }
	                                 }
	                                 fragment PageInfo on PaginatedContent {
	                                   __typename
	                                   limit
	                                   page
	                                   totalResults
	                                 }
	                                 fragment RunwayShowDetails on RunwayShow {
	                                   __typename
	                                   id
	                                   title
	                                   isSponsored
	                                   pubDate
	                                   uri
	                                 }
	                                 fragment PhotoDetails on Photo {
	                                   __typename
	                                   id
	                                   url
	                                   width
	                                   height
	                                   credit
	                                   isBookmarked
	                                 }
	                                 """
	                                                                   .trimIndent())

		// The name returned here matches the operation name GetCollectionGallery in
		// QUERY_DOCUMENT.
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "GetCollectionGallery"
		}
	}
}

/*
 * Sends a paged search for street-style galleries and turns the JSON reply into typed objects. The
 * three constructor values become the request variables, and the body is composed with the full
 * query text. A reply is parsed from the top down: Data reads Search, Search reads Content,
 * Content reads the list of Result items, and each Result may read an AsGallery with its Tout and
 * ConnectedItems. Each nested class keeps a private RESPONSE_FIELDS array that its invoke reads by
 * index and its marshaller writes by the same index, so the two must stay in step with each other
 * and with QUERY_DOCUMENT.
 */
package com.zenlevia.federatedgql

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.federatedgql.fragment.PageInfo
import com.zenlevia.federatedgql.fragment.PhotoDetails
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only these three values vary per request. The sort order, the gallery type filter and the
 * hierarchy path are fixed in the query text and in Data's field arguments. The data class
 * equality and hash therefore depend on these three values alone.
 */
data class GetStreetStylesQuery(
  val organizationId: String,
  val limit: Int,
  val page: Int
) : Query<GetStreetStylesQuery.Data, GetStreetStylesQuery.Data, Operation.Variables> {
  public override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Marked transient so JVM serialization skips it. The anonymous object reads the outer
   * properties at call time rather than copying them when the query is built.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call. The keys must match the $-variables declared in
    // QUERY_DOCUMENT. For example, GetStreetStylesQuery("org1", 20, 2) yields organizationId=org1,
    // limit=20 and page=2.
    public override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["organizationId"] = organizationId
      result["limit"] = limit
      result["page"] = page
      return result
    }

    public override fun marshaller(): InputFieldMarshaller {
      return object : InputFieldMarshaller {
        public override fun marshal(writer: InputFieldWriter) {
          // organizationId is written through the ID custom scalar rather than as a plain string.
          // This lets a registered adapter for CustomType.ID encode it to match the ID!
          // declaration.
          writer.writeCustom("organizationId", CustomType.ID, organizationId)
          writer.writeInt("limit", limit)
          writer.writeInt("page", page)
        }
      }
    }
  }

  public override fun variables(): Operation.Variables = variables

  public override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing a whole reply ends here. Both parse paths hand this mapper's Data.invoke the root
   * reader, and the same logic backs Data.Mapper.
   */
  public override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
      Data.invoke(it)
    }

  /**
   * Every parse overload ends in this one. The ByteString forms wrap their bytes in an okio
   * Buffer, and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  public override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the next never use persisted queries and always include the document. The
   * request body therefore carries the whole query text, not just the operation id.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  public override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Here the caller chooses both flags. With autoPersistQueries set, the composer can send
   * operationId() in place of the document when withQueryDocument is false.
   */
  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    this,
    autoPersistQueries,
    withQueryDocument,
    scalarTypeAdapters
  )

  public override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so the data passes through unchanged.
   */
  public override fun wrapData(data: Data?): Data? = data

  /**
   * Root of the reply. search is nullable, so a reply whose search is null still yields a Data
   * whose search property is null.
   */
  public data class Data(
    public val search: Search?
  ) : Operation.Data {
    public override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
      }
    }

    public companion object {
      /**
       * The argument map binds organizationId to the query variable through the
       * "kind"/"variableName" pair. sort and filters are literal values that repeat the query
       * text, and they enter the field's cache key along with the variable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
          "search", "search",
          mapOf<String, Any>(
            "organizationId" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "organizationId"
            ),
        "sort" to listOf<Any>(
            mapOf<String, Any>(
            "field" to "pubDate",
          "order" to "DESC"
            )
            ),
        "filters" to mapOf<String, Any>(
          "types" to listOf<Any>(
          "GALLERY"
            ),
        "hierarchies" to listOf<Any>(
          "channels/fashion/street-style"
            )
            )
            ), true, null
            )
      )

      public operator fun invoke(reader: ResponseReader): Data {
        // readObject yields null when search is null or absent, and it calls Search.invoke only on
        // a present object.
        val search = reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
            Search.invoke(reader)
            }
        return Data(search = search)
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
          Data.invoke(it)
        }
    }
  }

  /**
   * Wraps the paginated content. __typename defaults to "Search" for manual construction, but
   * parsing always takes the value from the reply.
   */
  public data class Search(
    public val __typename: String = "Search",
    public val content: Content?
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
      }
    }

    public companion object {
      /**
       * content takes limit and page from the query variables. A different page therefore
       * addresses a different field instance in any cache keyed on these arguments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject(
            "content", "content",
        mapOf<String, Any>(
            "limit" to mapOf<String, Any>(
        "kind" to "Variable",
          "variableName" to "limit"
            ),
        "page" to mapOf<String, Any>(
        "kind" to "Variable",
          "variableName" to "page"
            )
            ), true, null
            )
      )

      public operator fun invoke(reader: ResponseReader): Search {
        // __typename is declared non-null, so a reply that omits it throws a NullPointerException
        // here instead of producing a Search.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val content = reader.readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
            Content.invoke(reader)
            }
        return Search(__typename = __typename,
          content = content)
      }

      public fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper {
          Search.invoke(it)
        }
    }
  }

  /**
   * Carries one page of results plus the PageInfo fragment spread onto the same object.
   */
  public data class Content(
    public val __typename: String = "PaginatedContent",
    public val results: List<Result?>,
    public val fragments: Fragments
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Null list entries are passed to writeObject as a null marshaller, which keeps their
        // positions in the written list.
        writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter ->
            value?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
            }
            }
        // Fragment fields are written into the same writer after results. PageInfo's limit, page
        // and totalResults therefore sit on the content object itself rather than in a nested one.
        fragments.marshaller().marshal(writer)
      }
    }

    public data class Fragments(
      public val pageInfo: PageInfo
    ) {
      public fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(pageInfo.marshaller())
        }
      }

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        public operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment field has no type condition, so PageInfo is always read from the current
          // object. The !! turns a missing fragment into a NullPointerException.
          val pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader ->
              PageInfo.invoke(reader)
              }!!
          return Fragments(pageInfo = pageInfo)
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
            Fragments.invoke(it)
          }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forList("results", "results", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): Content {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The list itself is required by the !!, but individual items may be null. Each present
        // item is parsed by Result.invoke.
        val results = reader.readList<Result>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Result>() { reader ->
            Result.invoke(reader)
            }
            }!!
        // Fragments(reader) calls the nested companion's invoke operator on the same reader, so it
        // sees the same content object as the fields above.
        val fragments = Fragments(reader)
        return Content(__typename = __typename,
          results = results,
          fragments = fragments)
      }

      public fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper {
          Content.invoke(it)
        }
    }
  }

  /**
   * A result is any content type. Only gallery fields are selected, so for any other type only
   * __typename is kept.
   */
  public data class Result(
    public val __typename: String = "Content",
    public val asGallery: AsGallery?
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // For a non-gallery item asGallery is null, and nothing is written beyond __typename.
        writer.writeFragment(asGallery?.marshaller())
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forFragment("__typename", "__typename",
          listOf<ResponseField.Condition>(
            ResponseField.Condition.typeCondition(arrayOf<String>("Gallery"))
            )
            )
      )

      public operator fun invoke(reader: ResponseReader): Result {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asGallery = reader.readFragment<AsGallery>(RESPONSE_FIELDS[1]) { reader ->
            AsGallery.invoke(reader)
            }
        return Result(__typename = __typename,
          asGallery = asGallery)
      }

      public fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper {
          Result.invoke(it)
        }
    }
  }

  /**
   * Holds the gallery-only selection. It implements ResultContent so type-conditioned parts can be
   * written through one interface.
   */
  public data class AsGallery(
    public val __typename: String = "Gallery",
    public val id: String,
    public val socialTitle: String?,
    public val uri: Any?,
    public val tout: Tout?,
    public val connectedItems: ConnectedItems?
  ) : ResultContent {
    public override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast is needed because writeCustom and readCustomType accept only CustomTypeField.
        // Entries built with forCustomType produce that subtype, so the index must keep pointing
        // at such an entry.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], socialTitle)
        // uri is typed Any?, so its runtime value depends on whatever adapter is registered for
        // CustomType.URI.
        writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, uri)
        writer.writeObject(RESPONSE_FIELDS[4], tout?.marshaller())
        writer.writeObject(RESPONSE_FIELDS[5], connectedItems?.marshaller())
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forString("socialTitle", "socialTitle", null, true, null),
      ResponseField.forCustomType("uri", "uri", null, true, CustomType.URI, null),
      ResponseField.forObject("tout", "tout", null, true, null),
      ResponseField.forObject("connectedItems", "connectedItems", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): AsGallery {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // id is read through the ID scalar adapter as a String, and the !! enforces its non-null
        // declaration.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val socialTitle = reader.readString(RESPONSE_FIELDS[2])
        val uri = reader.readCustomType<Any>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)
        val tout = reader.readObject<Tout>(RESPONSE_FIELDS[4]) { reader ->
            Tout.invoke(reader)
            }
        // tout and connectedItems are both nullable, so a gallery with no cover photo or no
        // connection still parses.
        val connectedItems = reader.readObject<ConnectedItems>(RESPONSE_FIELDS[5]) { reader ->
            ConnectedItems.invoke(reader)
            }
        return AsGallery(__typename = __typename,
          id = id,
          socialTitle = socialTitle,
          uri = uri,
          tout = tout,
          connectedItems = connectedItems)
      }

      public fun Mapper(): ResponseFieldMapper<AsGallery> = ResponseFieldMapper {
          AsGallery.invoke(it)
        }
    }
  }

  /**
   * Cover photo of a gallery. All its selected fields, apart from __typename, come from the
   * PhotoDetails fragment.
   */
  public data class Tout(
    public val __typename: String = "Photo",
    public val fragments: Fragments
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    public data class Fragments(
      public val photoDetails: PhotoDetails
    ) {
      public fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(photoDetails.marshaller())
        }
      }

      public companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        public operator fun invoke(reader: ResponseReader): Fragments {
          // PhotoDetails has no type condition and is required, so a tout object without those
          // fields fails with a NullPointerException.
          val photoDetails = reader.readFragment<PhotoDetails>(RESPONSE_FIELDS[0]) { reader ->
              PhotoDetails.invoke(reader)
              }!!
          return Fragments(photoDetails = photoDetails)
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
            Fragments.invoke(it)
          }
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): Tout {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from the same reader as the Tout fields, so the fragment's fields are
        // expected on the tout object itself.
        val fragments = Fragments(reader)
        return Tout(__typename = __typename,
          fragments = fragments)
      }

      public fun Mapper(): ResponseFieldMapper<Tout> = ResponseFieldMapper {
          Tout.invoke(it)
        }
    }
  }

  /**
   * Only the item count of a gallery's connection is selected. The items themselves are not
   * fetched.
   */
  public data class ConnectedItems(
    public val __typename: String = "GalleryToItemsConnection",
    public val totalResults: Int?
  ) {
    public fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], totalResults)
      }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forInt("totalResults", "totalResults", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): ConnectedItems {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // readInt returns null when totalResults is null or absent, which the nullable property
        // allows.
        val totalResults = reader.readInt(RESPONSE_FIELDS[1])
        return ConnectedItems(__typename = __typename,
          totalResults = totalResults)
      }

      public fun Mapper(): ResponseFieldMapper<ConnectedItems> = ResponseFieldMapper {
          ConnectedItems.invoke(it)
        }
    }
  }

  /**
   * Common marshaller contract for type-conditioned selections. Within this query, only AsGallery
   * implements it.
   */
  public interface ResultContent {
    public fun marshaller(): ResponseFieldMarshaller
  }

  public companion object {
    /**
     * Returned by operationId() and used by the composer when persisted queries are enabled. It
     * must be kept consistent with QUERY_DOCUMENT whenever the query text changes.
     */
    public const val OPERATION_ID: String =
        "6aef612bfc2a72829e155f523eaad961a99508117e06c7465597c2a3c613d9d3"

    /**
     * The ${'$'} form yields a literal dollar sign, because a bare $ would begin a Kotlin string
     * template. trimMargin removes the leading "|" prefixes, and minify then compacts the
     * whitespace before the text is sent.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GetStreetStyles(${'$'}organizationId: ID!, ${'$'}limit: Int!, ${'$'}page: Int!) {
      |  search(organizationId: ${'$'}organizationId, sort: [{ field: "pubDate", order: DESC }], filters: {types: [GALLERY], hierarchies: ["channels/fashion/street-style"]}) {
      |    __typename
      |    content(limit: ${'$'}limit, page: ${'$'}page) {
      |      __typename
      |      ... PageInfo
      |      results {
      |        __typename
      |        ... on Gallery {
      |          id
      |          socialTitle
      |          uri
      |          tout {
      |            __typename
      |            ... PhotoDetails
      |          }
      |          connectedItems {
      |            __typename
      |            totalResults
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      |fragment PageInfo on PaginatedContent {
      |  __typename
      |  limit
      |  page
      |  totalResults
      |}
      |fragment PhotoDetails on Photo {
      |  __typename
      |  id
      |  url
      |  width
      |  height
      |  credit
      |  isBookmarked
      |}
      """.trimMargin()
    )

    /**
     * Must equal the operation name declared after "query" in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "GetStreetStyles"
    }
  }
}

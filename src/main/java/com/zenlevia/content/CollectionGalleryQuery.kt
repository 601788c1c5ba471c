/*
 * Describes one GraphQL query for the Apollo client that fetches a brand's season fashion gallery
 * with a page of its slides, and turns the JSON reply back into typed objects. The constructor
 * values become the operation's variables, which are written into the request body along with the
 * full query text. On reply, every parse overload passes the stream to Apollo's parser, which uses
 * Data's mapper, which in turn reads the CollectionGalleries fragment. A later page of slides is
 * fetched by building a new query whose cursor feeds the slides' after argument.
 */
package com.zenlevia.content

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
import com.zenlevia.content.fragment.CollectionGalleries
import com.zenlevia.content.type.FashionGalleryTypeEnum

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * brandSlug, galleryType and seasonSlug are required because the query document declares them
 * non-null (String! and the enum with !). cursor defaults to absent, so the first page is fetched
 * without an after value.
 */
data class CollectionGalleryQuery(
  val brandSlug: String,
  val galleryType: FashionGalleryTypeEnum,
  val seasonSlug: String,
  val cursor: Input<String> = Input.absent()
) : Query<CollectionGalleryQuery.Data, CollectionGalleryQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data serves as both the raw and the wrapped result type, so the value is returned unchanged.
   */
  override fun wrapData(`data`: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * All four parse overloads end here. The parser drives responseFieldMapper, so Data.Mapper
   * builds the result from the JSON stream.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The ByteString is written into an okio Buffer so that it can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body carries the full
   * QUERY_DOCUMENT text plus the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * This is the only overload that lets the caller choose both flags; the other two fix them to
   * false and true.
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

  data class Data(
    val fragments: Fragments
  ) : Operation.Data {
    // Data has no fields of its own, so the whole response is written back through the fragment.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val collectionGalleries: CollectionGalleries?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        // collectionGalleries may be null, and in that case a null marshaller is passed to
        // writeFragment.
        it.writeFragment(this@Fragments.collectionGalleries?.marshaller())
      }

      companion object {
        /**
         * The type condition ties this fragment to an object typed Root, which matches the spread
         * at the top of the query document.
         */
        private val RESPONSE_FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename",
            listOf(ResponseField.Condition.typeCondition(arrayOf("Root")))))

        operator fun invoke(reader: ResponseReader): Fragments {

          // The lambda builds CollectionGalleries from the fragment's reader. The read result is
          // nullable, which is why the field allows null.
          val collectionGalleries = reader.readFragment<CollectionGalleries>(RESPONSE_FIELDS[0]) {
            CollectionGalleries(it)
          }

          return Fragments(
            collectionGalleries = collectionGalleries
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null))

      /**
       * The same reader is handed to Fragments, because the query selects nothing at the root
       * except the fragment spread.
       */
      operator fun invoke(reader: ResponseReader): Data {

        val fragments = Fragments(reader)

        return Data(
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * This object reads the constructor properties directly, so valueMap and the marshaller below
   * agree on which keys exist.
   */
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        result["brandSlug"] = brandSlug
        // The map keeps the enum object itself, while the marshaller sends its rawValue string.
        result["galleryType"] = galleryType
        result["seasonSlug"] = seasonSlug
        // Input.absent() leaves defined false, so the key is omitted entirely. For example, a
        // first-page query yields three entries, and a follow-up query with cursor set yields
        // four.
        if (cursor.defined) {
          result["cursor"] = cursor.value
        }
        return result
      }

    override fun marshaller(): InputFieldMarshaller {
        return object:InputFieldMarshaller {
          override fun marshal(writer: InputFieldWriter) {
            // These key names must match the $-variables declared in QUERY_DOCUMENT.
            writer.writeString("brandSlug", brandSlug)
            writer.writeString("galleryType", galleryType.rawValue)
            writer.writeString("seasonSlug", seasonSlug)
            if (cursor.defined) {
              writer.writeString("cursor", cursor.value)
            }
          }

        }
      }
    }

  companion object {
    /**
     * This constant is returned by operationId(), so every instance reports the same identifier.
     */
    const val OPERATION_ID: String =
        "a6a955a80ad519b26690e05fdadcbcb1f31b6b6a2666843c511069a441c0bdca"

    /**
     * ${'$'} puts a literal dollar sign inside the raw string. trimMargin strips the leading bars,
     * and minify compacts the text once, when the companion object is initialised.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query CollectionGallery(${'$'}brandSlug: String!, ${'$'}galleryType: FashionGalleryTypeEnum!, ${'$'}seasonSlug: String!, ${'$'}cursor: String) {
        |  ...CollectionGalleries
        |}
        |fragment CollectionGalleries on Root {
        |  __typename
        |  fashionGallery: fashionGalleryByType(brandSlug: ${'$'}brandSlug, seasonSlug: ${'$'}seasonSlug, galleryType: ${'$'}galleryType) {
        |    __typename
        |    ...RunWayImage
        |    slideCount
        |    slidesV2(after: ${'$'}cursor) {
        |      __typename
        |      edges {
        |        __typename
        |        node {
        |          __typename
        |          ... on SlideInterface {
        |            ...RunWayImageUrl
        |            caption
        |            credit
        |            id
        |            photosTout {
        |              __typename
        |              ... on Image {
        |                url
        |                id
        |              }
        |            }
        |          }
        |          ... on CollectionSlide {
        |            details {
        |              __typename
        |              ... on Slide {
        |                photosTout {
        |                  __typename
        |                  ... on Image {
        |                    url
        |                    id
        |                  }
        |                }
        |              }
        |              id
        |            }
        |            id
        |          }
        |          ... on Slide {
        |            id
        |          }
        |        }
        |        cursor
        |      }
        |      pageInfo {
        |        __typename
        |        endCursor
        |        hasNextPage
        |      }
        |    }
        |    id
        |  }
        |}
        |fragment RunWayImage on Content {
        |  __typename
        |  id
        |  title
        |  url
        |  photosTout {
        |    __typename
        |    ... on Image {
        |      url
        |      id
        |    }
        |  }
        |}
        |fragment RunWayImageUrl on SlideInterface {
        |  __typename
        |  photosTout {
        |    __typename
        |    ... on Image {
        |      url
        |      id
        |    }
        |    ... ClipFragment
        |  }
        |}
        |fragment ClipFragment on Clip {
        |  __typename
        |  id
        |  url
        |  quote
        |  title
        |  caption
        |  credit
        |  renditions {
        |    __typename
        |    mp4 {
        |      __typename
        |      url
        |      resolution
        |    }
        |  }
        |}
        """.trimMargin()
    )

    /**
     * This name matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "CollectionGallery"
    }
  }
}

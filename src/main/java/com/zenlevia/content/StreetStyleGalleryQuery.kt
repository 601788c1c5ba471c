package com.zenlevia.content

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.fragment.PageInfoDetail
import com.zenlevia.content.fragment.SlideFields
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class StreetStyleGalleryQuery(val slug: String) :
  Query<StreetStyleGalleryQuery.Data, StreetStyleGalleryQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      // The map key must match the $slug variable name in QUERY_DOCUMENT, or the server sees an
      // unbound required variable.
      override fun valueMap(): Map<String, Any> {
          val result = mutableMapOf<String, Any>()
          result["slug"] = slug
          return result
      }

      override fun marshaller(): InputFieldMarshaller {
          return InputFieldMarshaller {
              it.writeString("slug", slug)
          }
      }
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
      return Data.Mapper()
  }

  /**
   * All parse overloads funnel into this one; the ByteString forms wrap the bytes in a Buffer, and
   * the overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the full query text is always sent
   * along with the operation id.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString
      = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
      ScalarTypeAdapters.DEFAULT)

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
      val galleryCopilot: GalleryCopilot?
  ) : Operation.Data {
      override fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              // galleryCopilot is nullable, so an unknown slug is expected to produce Data with a
              // null field rather than an error.
              it.writeObject(RESPONSE_FIELDS[0], galleryCopilot?.marshaller())
          }
      }

      companion object {
          /**
           * The "slug" argument is bound by variable reference, so at execution time it is taken
           * from valueMap() and not embedded in the document.
           */
          private val RESPONSE_FIELDS = arrayOf<ResponseField>(
              ResponseField.forObject("galleryCopilot", "galleryCopilot",
                  mapOf<String, Any>(
                      "slug" to mapOf<String, Any>(
                          "kind" to "Variable",
                          "variableName" to "slug"
                      )
                  ),
              true, null)
          )

          operator fun invoke(reader: ResponseReader): Data {
              return Data(
                  galleryCopilot = reader.readObject<GalleryCopilot>(RESPONSE_FIELDS[0]) { GalleryCopilot(it) }
              )
          }

          fun Mapper(): ResponseFieldMapper<Data> {
              return ResponseFieldMapper { invoke(it) }
          }
      }
  }

  data class GalleryCopilot(
      val __typename: String = "GalleryCopilot",
      val url: String?,
      val title: String,
      val slideCount: Int,
      val slidesV2: SlidesV2?
  ) {
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              // Writes follow the RESPONSE_FIELDS order, so reordering that array without updating
              // these indexes writes values under the wrong keys.
              it.writeString(RESPONSE_FIELDS[0], __typename)
              it.writeString(RESPONSE_FIELDS[1], url)
              it.writeString(RESPONSE_FIELDS[2], title)
              it.writeInt(RESPONSE_FIELDS[3], slideCount)
              it.writeObject(RESPONSE_FIELDS[4], slidesV2?.marshaller())
          }
      }

      companion object {
          private val RESPONSE_FIELDS = arrayOf<ResponseField>(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("url", "url", null, true, null),
              ResponseField.forString("title", "title", null, false, null),
              ResponseField.forInt("slideCount", "slideCount", null, false, null),
              ResponseField.forObject("slidesV2", "slidesV2", null, true, null)
          )

          /**
           * Fields marked non-nullable in RESPONSE_FIELDS use !!, so a null __typename, title or
           * slideCount throws during parsing instead of yielding a partial object.
           */
          operator fun invoke(reader: ResponseReader): GalleryCopilot {
              return GalleryCopilot(
                  __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                  url = reader.readString(RESPONSE_FIELDS[1]),
                  title = reader.readString(RESPONSE_FIELDS[2])!!,
                  slideCount = reader.readInt(RESPONSE_FIELDS[3])!!,
                  slidesV2 = reader.readObject<SlidesV2>(RESPONSE_FIELDS[4]) { SlidesV2(it) }
              )
          }

          fun Mapper(): ResponseFieldMapper<GalleryCopilot> {
              return ResponseFieldMapper { invoke(it) }
          }
      }
  }

  data class SlidesV2(
      val __typename: String = "GallerySlidesConnection",
      val pageInfo: PageInfo,
      val slide: List<Slide?>?
  ) {
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              it.writeString(RESPONSE_FIELDS[0], __typename)
              it.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
              // A null list writes as null; each element is written as an object, with null
              // elements written as null.
              it.writeList(RESPONSE_FIELDS[2], slide) { value, listItemWriter ->
                  value?.forEach { value ->
                      listItemWriter.writeObject(marshaller = value?.marshaller())
                  }
              }
          }
      }

      companion object {
          private val RESPONSE_FIELDS = arrayOf<ResponseField>(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
              ResponseField.forList("slide", "slide", null, true, null)
          )

          /**
           * pageInfo is declared non-null in the schema, so the !! makes a missing pageInfo a
           * parse failure; the slide list itself may be null.
           */
          operator fun invoke(reader: ResponseReader): SlidesV2 {
              return SlidesV2(
                  __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                  pageInfo = reader.readObject<PageInfo>(RESPONSE_FIELDS[1]) { PageInfo(it) }!!,
                  slide = reader.readList<Slide>(RESPONSE_FIELDS[2]) {
                      // Each list element is read as an object; a null element stays null, so the
                      // list type is List<Slide?> and consumers must skip null entries.
                      it.readObject<Slide> { Slide(it) }
                  }
              )
          }

          fun Mapper(): ResponseFieldMapper<SlidesV2> {
              return ResponseFieldMapper { invoke(it) }
          }
      }
  }

  data class PageInfo(
      val __typename: String = "PageInfo",
      val fragments: Fragments
  ) {
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              it.writeString(RESPONSE_FIELDS[0], __typename)
              fragments.marshaller().marshal(it)
          }
      }

      companion object {
          /**
           * Both entries are "__typename"; only index 0 is read here, and the fragment fields are
           * resolved through Fragments.
           */
          private val RESPONSE_FIELDS = arrayOf<ResponseField>(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
          )

          /**
           * The reader is passed straight to Fragments, which reads the fragment fields from the
           * same object level as __typename; PageInfo has no nested object for them.
           */
          operator fun invoke(reader: ResponseReader): PageInfo {
              return PageInfo(
                  __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                  fragments = Fragments.invoke(reader)
              )
          }

          fun Mapper(): ResponseFieldMapper<PageInfo> {
              return ResponseFieldMapper { invoke(it) }
          }
      }

      data class Fragments(
          val pageInfoDetail: PageInfoDetail
      ) {
          fun marshaller(): ResponseFieldMarshaller {
              return ResponseFieldMarshaller {
                  it.writeFragment(pageInfoDetail.marshaller())
              }
          }

          companion object {
              private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                  ResponseField.forFragment("__typename", "__typename", null)
              )

              operator fun invoke(reader: ResponseReader): Fragments {
                  return Fragments(
                      pageInfoDetail = reader.readFragment<PageInfoDetail>(RESPONSE_FIELDS[0]) { PageInfoDetail(it) }!!
                  )
              }

              fun Mapper(): ResponseFieldMapper<Fragments> {
                  return ResponseFieldMapper { invoke(it) }
              }
          }
      }
  }

  data class Slide(
      val __typename: String = "SlideUnion",
      val fragments: Fragments
  ) {
      fun marshaller(): ResponseFieldMarshaller {
          return ResponseFieldMarshaller {
              it.writeString(RESPONSE_FIELDS[0], __typename)
              fragments.marshaller().marshal(it)
          }
      }

      companion object {
          /**
           * Both entries are "__typename"; only index 0 is read here, and the fragment fields are
           * resolved through Fragments.
           */
          private val RESPONSE_FIELDS = arrayOf<ResponseField>(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forString("__typename", "__typename", null, false, null)
          )

          /**
           * As in PageInfo, Fragments reads from this same reader, so the slide's own fields and
           * the fragment fields share one JSON object.
           */
          operator fun invoke(reader: ResponseReader): Slide {
              return Slide(
                  __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                  fragments = Fragments.invoke(reader)
              )
          }

          fun Mapper(): ResponseFieldMapper<Slide> {
              return ResponseFieldMapper { invoke(it) }
          }
      }

      data class Fragments(
          val slideFields: SlideFields?
      ) {
          fun marshaller(): ResponseFieldMarshaller {
              return ResponseFieldMarshaller {
                  // A null slideFields writes nothing extra, matching non-Slide members of the
                  // union.
                  it.writeFragment(slideFields?.marshaller())
              }
          }

          companion object {
              private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                  ResponseField.forFragment("__typename", "__typename", listOf<ResponseField.Condition>(
                      ResponseField.Condition.typeCondition(arrayOf("Slide")
                          ))
                      )
              )

              /**
               * The slideFields fragment is conditioned on the concrete type "Slide", so for any
               * other member of the slide union slideFields is null while __typename is still set.
               */
              operator fun invoke(reader: ResponseReader): Fragments {
                  return Fragments(
                      slideFields = reader.readFragment<SlideFields>(RESPONSE_FIELDS[0]) { SlideFields(it) }
                  )
              }

              fun Mapper(): ResponseFieldMapper<Fragments> {
                  return ResponseFieldMapper { invoke(it) }
              }
          }
      }
  }

  companion object {
      /**
       * This id is sent alongside the document and must stay in step with QUERY_DOCUMENT; editing
       * the query text without updating it leaves the two out of step.
       */
      const val OPERATION_ID: String =
          "1bfeb41f02ed2a4ddbf28e265b00d5aee522fb597587bf5e7ec80ce8622bce86"

      /**
       * Minification strips formatting whitespace only; the field selections here must line up
       * with the RESPONSE_FIELDS arrays, which are read by index.
       */
      val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query StreetStyleGallery(${'$'}slug: String!) {
        |  galleryCopilot(slug: ${'$'}slug) {
        |    __typename
        |    url
        |    title
        |    slideCount
        |    slidesV2 {
        |      __typename
        |      pageInfo {
        |        __typename
        |        ... PageInfoDetail
        |      }
        |      slide {
        |        __typename
        |        ...slideFields
        |      }
        |    }
        |  }
        |}
        |fragment PageInfoDetail on PageInfo {
        |  __typename
        |  hasNextPage
        |  hasPreviousPage
        |  startCursor
        |  endCursor
        |}
        |fragment slideFields on Slide {
        |  __typename
        |  id
        |  caption
        |  credit
        |  title
        |  photosTout {
        |    __typename
        |    ... on Image {
        |      url
        |      resizedUrl(w: 300)
        |    }
        |  }
        |}
        """.trimMargin()
      )

      val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String = "StreetStyleGallery"
      }
  }
}

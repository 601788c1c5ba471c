/*
 * Defines one GraphQL read operation that fetches a gallery by its slug, plus typed models for
 * each nested object in the answer. The query class supplies the request text, the slug variable
 * and the request body. Its parse methods hand the server response to the Apollo parser, which
 * uses responseFieldMapper to build Data. Data, GalleryCopilot, SlidesV2, PageInfo, Slide and
 * AsSlide each read their fields through a ResponseReader in the order of a private
 * RESPONSE_FIELDS array, and write them back in that same order through marshaller(). Each slide's
 * content comes from the SlideFields fragment, which is read only for elements typed as Slide.
 */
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
import com.zenlevia.content.fragment.SlideFields
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only slug is a constructor property, so the data-class equals, hashCode, toString and copy
 * depend on slug alone; the variables object below is built per instance from it.
 */
data class MetGalaDetailQuery(
  val slug: String
) : Query<MetGalaDetailQuery.Data, MetGalaDetailQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped type, so the parsed value passes through
   * unchanged, null included.
   */
  override fun wrapData(`data`: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Every parse overload ends here: the ByteString forms copy the bytes into a fresh okio Buffer,
   * and the one-argument forms add ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * With no arguments, the body carries the full query document and does not request persisted
   * queries.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Most general form: the two flags are passed straight to the composer, so a caller can leave
   * out the document text or ask for persisted queries.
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

  /**
   * The parser calls this mapper with a reader over the response data; building starts at Data and
   * descends through each nested invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
      Data.invoke(
    it
    )
  }

  /**
   * Marked transient so Java serialization skips this anonymous object; its methods read slug on
   * each call, so they always reflect this instance's slug.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // A new mutable map is returned on every call, so a caller changing it does not alter the
    // query; for slug "spring-looks" it holds the single entry slug to "spring-looks".
    override fun valueMap(): Map<String, Any?> {
      return mutableMapOf<String, Any?>(
        "slug" to slug
      )}

    // Writes the same single value under the same key as valueMap; the two must stay in step
    // whenever a variable is added or renamed.
    override fun marshaller(): InputFieldMarshaller =
        InputFieldMarshaller.invoke { writer ->
          writer.writeString("slug", slug)
        }
  }

  data class Data(
    val galleryCopilot: GalleryCopilot?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], galleryCopilot?.marshaller())
    }

    companion object {
      /**
       * The argument map binds galleryCopilot's slug argument to the operation variable named slug
       * rather than to a literal; the field is nullable, so a missing gallery yields Data with
       * galleryCopilot null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("galleryCopilot", "galleryCopilot", mapOf(
            "slug" to mapOf(
              "kind" to "Variable",
              "variableName" to "slug"
            )
          ), true, null)
      )

      /**
       * Reads the single top-level field; the nested block runs only when the response holds an
       * object there.
       */
      public operator fun invoke(reader: ResponseReader): Data = reader.run {
        val galleryCopilot = readObject<GalleryCopilot>(RESPONSE_FIELDS[0]) { reader ->
            GalleryCopilot.invoke(reader)
          }

        Data(
          galleryCopilot = galleryCopilot
        )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * __typename has a default for hand-built instances, but invoke always passes the value read
   * from the response.
   */
  data class GalleryCopilot(
    public val __typename: String = "GalleryCopilot",
    public val slideCount: Int,
    public val title: String,
    public val slidesV2: SlidesV2?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], slideCount)
      writer.writeString(RESPONSE_FIELDS[2], title)
      writer.writeObject(RESPONSE_FIELDS[3], slidesV2?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("slideCount", "slideCount", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forObject("slidesV2", "slidesV2", null, true, null)
      )

      /**
       * Reads fields in the same index order as RESPONSE_FIELDS and marshaller; changing one of
       * the three without the others shifts every later index.
       */
      public operator fun invoke(reader: ResponseReader): GalleryCopilot = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val slideCount = readInt(RESPONSE_FIELDS[1])
        val title = readString(RESPONSE_FIELDS[2])
        val slidesV2 = readObject<SlidesV2>(RESPONSE_FIELDS[3]) { reader ->
            SlidesV2.invoke(reader)
          }

        // The three required fields use !!, so a null from the reader throws NullPointerException
        // and fails the whole parse; only slidesV2 may be absent.
        GalleryCopilot(
          __typename = __typename!!,
          slideCount = slideCount!!,
          title = title!!,
          slidesV2 = slidesV2
        )
      }

      public fun Mapper(): ResponseFieldMapper<GalleryCopilot> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class SlidesV2(
    public val __typename: String = "GallerySlidesConnection",
    public val pageInfo: PageInfo,
    public val slide: List<Slide?>?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], pageInfo.marshaller())
      // A null slide list is written as null; each missing element is written as a null entry, so
      // a list like [slide, null] keeps its two positions.
      writer.writeList(RESPONSE_FIELDS[2], slide) { value, listItemWriter ->
        value?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null),
        ResponseField.forList("slide", "slide", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): SlidesV2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[1]) { reader ->
            PageInfo.invoke(reader)
          }

        // Each list element is read as an object through Slide.invoke; null elements stay null,
        // which is why the type is List<Slide?>? and callers must handle both levels of null.
        val slide = readList<Slide>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Slide> { reader ->
              Slide.invoke(reader)
            }
          }

        // pageInfo is declared non-null in RESPONSE_FIELDS, so a response without it throws at the
        // !! here.
        SlidesV2(
          __typename = __typename!!,
          pageInfo = pageInfo!!,
          slide = slide
        )
      }

      public fun Mapper(): ResponseFieldMapper<SlidesV2> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class PageInfo(
    public val __typename: String = "PageInfo",
    public val hasNextPage: Boolean,
    public val hasPreviousPage: Boolean,
    public val startCursor: String?,
    public val endCursor: String?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], hasNextPage)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasPreviousPage)
      writer.writeString(RESPONSE_FIELDS[3], startCursor)
      writer.writeString(RESPONSE_FIELDS[4], endCursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null),
        ResponseField.forBoolean("hasPreviousPage", "hasPreviousPage", null, false, null),
        ResponseField.forString("startCursor", "startCursor", null, true, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val hasNextPage = readBoolean(RESPONSE_FIELDS[1])
        val hasPreviousPage = readBoolean(RESPONSE_FIELDS[2])
        val startCursor = readString(RESPONSE_FIELDS[3])
        val endCursor = readString(RESPONSE_FIELDS[4])

        // Only the two cursors may be null; hasNextPage and hasPreviousPage are forced with !!, so
        // a response lacking either one throws.
        PageInfo(
          __typename = __typename!!,
          hasNextPage = hasNextPage!!,
          hasPreviousPage = hasPreviousPage!!,
          startCursor = startCursor,
          endCursor = endCursor
        )
      }

      public fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Slide(
    public val __typename: String = "SlideUnion",
    public val asSlide: AsSlide?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // writeFragment receives null when asSlide is absent, so for a non-Slide union member only
      // __typename is written.
      writer.writeFragment(asSlide?.marshaller())
    }

    companion object {
      /**
       * The second entry is a fragment spread keyed on __typename with a type condition on Slide,
       * so asSlide is read only for elements whose type is Slide; for other union members it stays
       * null while __typename still records the actual type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("Slide"))
          ))
      )

      public operator fun invoke(reader: ResponseReader): Slide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        val asSlide = readFragment<AsSlide>(RESPONSE_FIELDS[1]) { reader ->
            AsSlide.invoke(reader)
          }

        Slide(
          __typename = __typename!!,
          asSlide = asSlide
        )
      }

      public fun Mapper(): ResponseFieldMapper<Slide> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Common marshalling contract for the union's typed variants; AsSlide is the only implementation
   * in this class.
   */
  interface SlideSlideUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsSlide(
    public val __typename: String = "Slide",
    public val fragments: Fragments
  ) : SlideSlideUnion {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment fields are written into the same writer as __typename, mirroring invoke,
      // which reads them from the same reader rather than from a nested object.
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      public val slideFields: SlideFields
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(slideFields.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The spread has no condition here because AsSlide.invoke is reached only through Slide's
         * Slide-typed fragment read; slideFields is forced with !!, so a null read throws.
         */
        public operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val slideFields = readFragment<SlideFields>(RESPONSE_FIELDS[0]) { reader ->
              SlideFields.invoke(reader)
            }

          Fragments(
            slideFields = slideFields!!
          )
        }

        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): AsSlide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])
        // Fragments reads from the same reader, since the fragment's fields sit beside __typename
        // in the slide object itself.
        val fragments = Fragments.invoke(reader)

        AsSlide(
          __typename = __typename!!,
          fragments = fragments
        )
      }

      public fun Mapper(): ResponseFieldMapper<AsSlide> = ResponseFieldMapper { invoke(it) }
    }
  }

  public companion object {
    /**
     * Returned by operationId(); it is a fixed value kept beside the document text, and nothing
     * here checks it against QUERY_DOCUMENT.
     */
    public const val OPERATION_ID: String =
        "1ed49d5a7b1d2921d1321e6798e69fd544a3d840dc9bf8e998c6093d3493462d"

    /**
     * The text is margin-trimmed and minified once, when the companion loads; each ${'$'} produces
     * a literal dollar sign for the GraphQL variable. Field names in this text must match the
     * RESPONSE_FIELDS arrays above, or the reads fail or come back null.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query MetGalaDetail(${'$'}slug: String!) {
      |  galleryCopilot(slug: ${'$'}slug) {
      |    __typename
      |    slideCount
      |    title
      |    slidesV2 {
      |      __typename
      |      pageInfo {
      |        __typename
      |        hasNextPage
      |        hasPreviousPage
      |        startCursor
      |        endCursor
      |      }
      |      slide {
      |        __typename
      |        ... on Slide {
      |          ...slideFields
      |        }
      |      }
      |    }
      |  }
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

    /**
     * Reported by name(); it matches the name written after query in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "MetGalaDetail"
    }
  }
}

/*
 * Describes one GraphQL search for an organization's clips under a given hierarchy, and maps its
 * JSON response into nested data classes. The query object gives the Apollo runtime the document
 * text, the variables and the entry points for parsing and for building the request body. On
 * parse, Data reads search, search reads content, and content reads each result and the PageInfo
 * fragment, down to each clip's mp4 renditions. Each nested type reads its fields in invoke, by
 * index, from a private RESPONSE_FIELDS array, and its marshaller writes the same fields back. The
 * arrays, indices and document must therefore stay in step.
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
import com.zenlevia.federatedgql.type.ClipResolution
import com.zenlevia.federatedgql.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The resolutions parameter defaults to Input.absent(), so a caller who omits it sends no
 * resolutions variable at all rather than an explicit null.
 */
data class GetIntroVideosQuery(
  val organizationId: String,
  val hierarchy: String,
  val resolutions: Input<List<ClipResolution>> = Input.absent()
) : Query<GetIntroVideosQuery.Data, GetIntroVideosQuery.Data, Operation.Variables> {
  /**
   * Marked transient so JVM serialization of the query skips this object; it holds no state of its
   * own and reads the constructor properties when called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // organizationId and hierarchy are always put in the map. For example, with resolutions
      // absent the map has two keys. With resolutions defined but holding null it has three, and
      // resolutions maps to null.
      val result = mutableMapOf<String, Any?>()
      result["organizationId"] = organizationId
      result["hierarchy"] = hierarchy
      if (resolutions.defined)
      result["resolutions"] = resolutions.value
      return result
    }

    // Writes the variables into the request body. organizationId goes through the ID custom scalar
    // to match the document's ID! declaration, and hierarchy is written as a plain string.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("organizationId", CustomType.ID, organizationId)
      writer.writeString("hierarchy", hierarchy)
      if (resolutions.defined)
      // Each enum is sent as its rawValue, and a null element is written as null. When resolutions
      // is defined with a null value, writeList receives null instead of a list writer.
      writer.writeList("resolutions", resolutions.value?.let { _value -> InputFieldWriter.ListWriter { listItemWriter -> _value.forEach { listItemWriter.writeString(it?.rawValue) } } })
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing always starts at Data, the root of the nested mapping chain.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The parser reads the response JSON and builds Data through responseFieldMapper, using the
   * given adapters for the custom scalars.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does all the parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default adapters, so the ID, FORMATTEDTEXT and URI scalars get no
   * application-specific conversion.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Includes the full query text and does not use automatic persisted queries.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = false, withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(operation = this,
      autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

  /**
   * JvmOverloads lets Java callers use this overload without naming every argument.
   */
  @JvmOverloads
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(operation = this, autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument, scalarTypeAdapters = scalarTypeAdapters)

  /**
   * The composer sends this fixed identifier in place of, or next to, the document when
   * autoPersistQueries is true.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the raw and the wrapped type, so it is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Suppress("NAME_SHADOWING")
  data class Data(
    val search: Search?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], search?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors the document's search arguments. The Variable entries are
       * resolved from the operation's variables, and types is fixed to CLIP. Changing the
       * document's arguments without this map leaves them out of step.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("search", "search", mapOf<String, Any>(
          "organizationId" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "organizationId"), 
          "filters" to mapOf<String, Any>(
            "types" to listOf("CLIP"), 
            "hierarchies" to listOf(mapOf<String, Any>(
              "kind" to "Variable", 
              "variableName" to "hierarchy")))), true, null)
      )

      /**
       * search is nullable, and readObject yields null when the response has null there.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(reader.readObject<Search>(RESPONSE_FIELDS[0]) { reader ->
        Search(reader)
      })

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  data class Search(
    val __typename: String = "Search",
    val content: Content?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], content?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("content", "content", null, true, null)
      )

      /**
       * __typename is declared non-null, so a response without it makes the !! throw.
       */
      operator fun invoke(reader: ResponseReader): Search = Search(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readObject<Content>(RESPONSE_FIELDS[1]) { reader ->
        Content(reader)
      })

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper { Search(it) }
    }
  }

  data class Content(
    val __typename: String = "PaginatedContent",
    val results: List<Result?>,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Null elements of results are written as null objects, which keeps list positions intact.
      writer.writeList(RESPONSE_FIELDS[1], results) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("results", "results", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * results must be present, or the !! throws. Fragments(reader) reads from this same reader,
       * because the PageInfo fields are spread onto the content object itself.
       */
      operator fun invoke(reader: ResponseReader): Content = Content(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readList<Result>(RESPONSE_FIELDS[1]) { reader ->
        reader.readObject<Result> { reader ->
          Result(reader)
        }
      }!!, Fragments(reader))

      fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper { Content(it) }
    }

    /**
     * Holds the PageInfo fragment that the document spreads onto PaginatedContent.
     */
    data class Fragments(
      val pageInfo: PageInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(pageInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The fragment field has no type condition, so the spread is always read. The !! turns a
         * missing PageInfo into an exception.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val pageInfo = reader.readFragment<PageInfo>(RESPONSE_FIELDS[0]) { reader
              -> PageInfo(reader) }
          return Fragments(pageInfo!!)
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }
  }

  /**
   * Each search result carries its typename. asClip is filled only when that typename matches
   * Clip.
   */
  data class Result(
    val __typename: String = "Content",
    val asClip: AsClip?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asClip?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Clip"))))
      )

      operator fun invoke(reader: ResponseReader): Result = Result(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readFragment<AsClip>(RESPONSE_FIELDS[1]) { reader ->
        AsClip(reader)
      })

      fun Mapper(): ResponseFieldMapper<Result> = ResponseFieldMapper { Result(it) }
    }
  }

  /**
   * id is read through the ID scalar as a String and must be present. title and caption use the
   * FORMATTEDTEXT scalar and stay Any? because the adapter decides their runtime type.
   */
  data class AsClip(
    val __typename: String = "Clip",
    val id: String,
    val title: Any?,
    val caption: Any?,
    val renditions: Renditions?
  ) : ResultContent {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, title)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, caption)
      writer.writeObject(RESPONSE_FIELDS[4], renditions?.marshaller())
    }

    companion object {
      /**
       * The renditions argument refers to the resolutions variable, matching
       * renditions(resolutions: $resolutions) in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forCustomType("title", "title", null, true,
            CustomType.FORMATTEDTEXT, null),
        ResponseField.forCustomType("caption", "caption", null, true,
            CustomType.FORMATTEDTEXT, null),
        ResponseField.forObject("renditions", "renditions", mapOf<String, Any>(
          "resolutions" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "resolutions")), true, null)
      )

      /**
       * Fields are read in array order, index 0 to 4. A missing __typename or id throws through
       * the !! checks.
       */
      operator fun invoke(reader: ResponseReader): AsClip = AsClip(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<String>(RESPONSE_FIELDS[1] as
              ResponseField.CustomTypeField)!!, reader.readCustomType<Any>(RESPONSE_FIELDS[2] as
          ResponseField.CustomTypeField), reader.readCustomType<Any>(RESPONSE_FIELDS[3] as
          ResponseField.CustomTypeField),
          reader.readObject<Renditions>(RESPONSE_FIELDS[4]) { reader ->
        Renditions(reader)
      })

      fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { AsClip(it) }
    }
  }

  /**
   * AsClip implements this, so the clip variant of a result exposes a common marshaller.
   */
  interface ResultContent {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * mp4 must be present as a list, but its elements may be null.
   */
  data class Renditions(
    val __typename: String = "ClipRenditions",
    val mp4: List<Mp4?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("mp4", "mp4", null, false, null)
      )

      /**
       * A missing mp4 list makes the !! throw. Each element is read as an object through
       * Mp4.invoke.
       */
      operator fun invoke(reader: ResponseReader): Renditions = Renditions(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readList<Mp4>(RESPONSE_FIELDS[1]) { reader ->
        reader.readObject<Mp4> { reader ->
          Mp4(reader)
        }
      }!!)

      fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { Renditions(it) }
    }
  }

  /**
   * publicUrl uses the URI custom scalar and stays Any?, so its runtime type depends on the
   * adapter in use.
   */
  data class Mp4(
    val __typename: String = "ClipRendition",
    val publicUrl: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, publicUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("publicUrl", "publicUrl", null, true, CustomType.URI,
            null)
      )

      operator fun invoke(reader: ResponseReader): Mp4 = Mp4(reader.readString(RESPONSE_FIELDS[0])!!,
          reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField))

      fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { Mp4(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "7aee93f9a69fa9a5d29c95664bcba1610f7914495a26a90da0e5c387e19d429a"

    /**
     * Minified once, when the companion object is initialized. trimMargin strips the leading bars,
     * and each ${'$'} emits a literal dollar sign for the GraphQL variables. Every selection here
     * must match a RESPONSE_FIELDS entry above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query GetIntroVideos(${'$'}organizationId: ID!, ${'$'}hierarchy: String!, ${'$'}resolutions: [ClipResolution]) {
        |  search(organizationId: ${'$'}organizationId, filters: {types: [CLIP], hierarchies: [${'$'}hierarchy]}) {
        |    __typename
        |    content {
        |      __typename
        |      ... PageInfo
        |      results {
        |        __typename
        |        ... on Clip {
        |          id
        |          title
        |          caption
        |          renditions(resolutions: ${'$'}resolutions) {
        |            __typename
        |            mp4 {
        |              __typename
        |              publicUrl
        |            }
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
      """.trimMargin()
    )

    /**
     * Returns the same name as the query declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetIntroVideos"
    }
  }
}

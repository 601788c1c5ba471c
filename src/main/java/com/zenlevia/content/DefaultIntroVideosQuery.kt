/*
 * Describes one GraphQL query that fetches all media under a given hierarchy string and maps the
 * response into typed Kotlin objects. The data flows Data to AllMedia to Edge to Node to AsClip,
 * and AsClip holds Renditions (with Mp4 entries) and FunctionalTag entries. Each type's companion
 * invoke reads its fields from a ResponseReader in the order of its RESPONSE_FIELDS array, and its
 * marshaller writes them back in that same order. Parsing enters through responseFieldMapper,
 * which SimpleOperationResponseParser calls, while OperationRequestBodyComposer builds request
 * bodies from the query document, the operation id and the single hierarchy variable. Each
 * RESPONSE_FIELDS array must stay in step with the matching selection set in QUERY_DOCUMENT.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Data serves as both the raw and the wrapped result type, so wrapData returns its input as is.
 * Only hierarchy is a constructor property, so two queries with the same hierarchy are equal.
 */
public data class DefaultIntroVideosQuery(
  public val hierarchy: String
) : Query<DefaultIntroVideosQuery.Data, DefaultIntroVideosQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Exposes hierarchy under the name the document declares for it, so hierarchy "a/b" gives the
    // map {hierarchy="a/b"}.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["hierarchy"] = hierarchy
      return result
    }

    // Writes the same single variable as a string, and its key must equal the variable name in
    // QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("hierarchy", hierarchy)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point for parsing: the response parser hands the reader for the top-level data object to
   * Data.invoke, which in turn builds every nested type.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data.invoke(it)
  }

  override fun wrapData(data: Data?): Data? = data

  /**
   * The main parse overload, which the other three lead into after wrapping bytes in a Buffer or
   * supplying the default scalar adapters.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query text and switch off automatic persisted queries.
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
   * Lets the caller choose persisted-query mode and whether the query text is included, so a body
   * can be built without the document.
   */
  public override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters,
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Root of the response, where allMedia is null whenever the server returns null for that field,
   * because the field is declared nullable.
   */
  public data class Data(
    public val allMedia: AllMedia?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], allMedia?.marshaller())
    }

    public companion object {
      /**
       * The argument map marks hierarchy as a variable reference, so the field's argument is taken
       * from the operation's variables and not from a literal.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("allMedia", "allMedia", mapOf<String, Any>(
          "hierarchy" to mapOf<String, Any>(
            "kind" to "Variable", 
            "variableName" to "hierarchy"
          )
        ), true, null)
      )

      public operator fun invoke(reader: ResponseReader): Data = reader.run {
        // A null allMedia in the response skips the lambda and gives null.
        val allMedia: AllMedia? = readObject<AllMedia>(RESPONSE_FIELDS[0]) { reader ->
          AllMedia(reader)
        }
        Data(allMedia = allMedia)
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * Both the edges list and its entries may be null. The __typename defaults only apply when
   * instances are built by hand, because parsing always passes the value it read.
   */
  public data class AllMedia(
    public val __typename: String = "AllMediaConnection",
    public val edges: List<Edge?>?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // Null entries are written as null objects, so list positions stay aligned with the parsed
        // data.
        writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
            value?.forEach { value ->
                listItemWriter.writeObject(value?.marshaller())
            }
        }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): AllMedia = reader.run {
        // The !! turns a missing __typename into a NullPointerException, because the field is
        // declared non-null.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as an object, and null elements stay null in the resulting
        // list.
        val edges = readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge(reader)
          }
        }
        AllMedia(__typename = __typename, edges = edges)
      }

      public fun Mapper(): ResponseFieldMapper<AllMedia> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  public data class Edge(
    public val __typename: String = "AllMediaEdge",
    public val node: Node?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null node is written as a null object, matching the nullable node field.
        writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node(reader)
        }
        Edge(__typename = __typename, node = node)
      }

      public fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * Holds only __typename plus an optional Clip fragment, so nodes of any other type come back
   * with asClip set to null.
   */
  public data class Node(
    public val __typename: String = "Media",
    public val asClip: AsClip?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // writeFragment writes the fragment's fields into the node's own object and does not nest
        // them under a separate key.
        writer.writeFragment(asClip?.marshaller())
    }

    public companion object {
      /**
       * The second entry reuses the __typename key with a type condition on Clip, and readFragment
       * checks that condition against the node's type before calling AsClip.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf(
              "Clip"
            )
          )
        ))
      )

      public operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // For __typename "Clip" this builds an AsClip from the same reader, and for any other type
        // it gives null.
        val asClip = readFragment<AsClip>(RESPONSE_FIELDS[1]) { reader ->
          AsClip(reader)
        }
        Node(__typename = __typename, asClip = asClip)
      }

      public fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * id, title and functionalTags are non-null and read with !!, so a response missing any of them
   * fails the whole parse. copilotId, url, caption and renditions may be null.
   */
  public data class AsClip(
    public val __typename: String = "Clip",
    public val id: String,
    public val title: String,
    public val copilotId: String?,
    public val url: String?,
    public val caption: String?,
    public val renditions: Renditions?,
    public val functionalTags: List<FunctionalTag>
  ) : NodeMedium {
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // The cast matches the field that forCustomType created at index 1, and the id passes
        // through whichever scalar adapter is registered for CustomType.ID.
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeString(RESPONSE_FIELDS[3], copilotId)
        writer.writeString(RESPONSE_FIELDS[4], url)
        writer.writeString(RESPONSE_FIELDS[5], caption)
        writer.writeObject(RESPONSE_FIELDS[6], renditions?.marshaller())
        writer.writeList(RESPONSE_FIELDS[7], functionalTags) { value, listItemWriter ->
            value?.forEach { value ->
                listItemWriter.writeObject(value.marshaller())
            }
        }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType,
            null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("copilotId", "copilotId", null, true, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("caption", "caption", null, true, null),
        ResponseField.forObject("renditions", "renditions", null, true, null),
        ResponseField.forList("functionalTags", "functionalTags", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): AsClip = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // readCustomType<String> depends on the ID adapter producing a String value.
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val title = readString(RESPONSE_FIELDS[2])!!
        val copilotId = readString(RESPONSE_FIELDS[3])
        val url = readString(RESPONSE_FIELDS[4])
        val caption = readString(RESPONSE_FIELDS[5])
        val renditions = readObject<Renditions>(RESPONSE_FIELDS[6]) { reader ->
          Renditions(reader)
        }
        // Both the list and each element are non-null. The !! on the list and it!! on each element
        // throw if the server sends null in either place, so a list like [tagA, null] fails.
        val functionalTags = readList<FunctionalTag>(RESPONSE_FIELDS[7]) { reader ->
          reader.readObject<FunctionalTag> { reader ->
            FunctionalTag(reader)
          }
        }!!.map { it!! }
        AsClip(
          __typename = __typename,
          id = id,
          title = title,
          copilotId = copilotId,
          url = url,
          caption = caption,
          renditions = renditions,
          functionalTags = functionalTags
        )
      }

      public fun Mapper(): ResponseFieldMapper<AsClip> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * The mp4 list and its entries are nullable, in the same way as AllMedia.edges.
   */
  public data class Renditions(
    public val __typename: String = "ClipCollections",
    public val mp4: List<Mp4?>?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeList(RESPONSE_FIELDS[1], mp4) { value, listItemWriter ->
            value?.forEach { value ->
                listItemWriter.writeObject(value?.marshaller())
            }
        }
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("mp4", "mp4", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Renditions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val mp4 = readList<Mp4>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Mp4> { reader ->
            Mp4(reader)
          }
        }
        Renditions(__typename = __typename, mp4 = mp4)
      }

      public fun Mapper(): ResponseFieldMapper<Renditions> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * Only __typename is required, and url and resolution are kept as the raw strings the server
   * sends.
   */
  public data class Mp4(
    public val __typename: String = "ClipRendition",
    public val url: String?,
    public val resolution: String?
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], url)
        writer.writeString(RESPONSE_FIELDS[2], resolution)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("resolution", "resolution", null, true, null)
      )

      public operator fun invoke(reader: ResponseReader): Mp4 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])
        val resolution = readString(RESPONSE_FIELDS[2])
        Mp4(__typename = __typename, url = url, resolution = resolution)
      }

      public fun Mapper(): ResponseFieldMapper<Mp4> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * Both fields are required, so a null name throws during parsing.
   */
  public data class FunctionalTag(
    public val __typename: String = "Term",
    public val name: String
  ) {
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
    }

    public companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): FunctionalTag = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])!!
        FunctionalTag(__typename = __typename, name = name)
      }

      public fun Mapper(): ResponseFieldMapper<FunctionalTag> = ResponseFieldMapper { reader ->
          invoke(reader)
      }
    }
  }

  /**
   * AsClip implements this interface and exposes its marshaller through it.
   */
  public interface NodeMedium {
    public fun marshaller(): ResponseFieldMarshaller
  }

  public companion object {
    /**
     * operationId() returns this fixed identifier unchanged.
     */
    public const val OPERATION_ID: String =
        "a67df82eebbf01835df0a921a9f9ec826f133f86d7efa66d90cd4d6ba5cbc18f"

    /**
     * The ${'$'} form emits a literal dollar sign, because a bare $hierarchy would be a Kotlin
     * string template. trimMargin strips the leading | markers, and minify then compresses the
     * whitespace.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query DefaultIntroVideos(${'$'}hierarchy: String!) {
      |  allMedia(hierarchy: ${'$'}hierarchy) {
      |    __typename
      |    edges {
      |      __typename
      |      node {
      |        __typename
      |        ... on Clip {
      |          id
      |          title
      |          copilotId
      |          url
      |          caption
      |          renditions {
      |            __typename
      |            mp4 {
      |              __typename
      |              url
      |              resolution
      |            }
      |          }
      |          functionalTags {
      |            __typename
      |            name
      |          }
      |        }
      |      }
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * This name must match the one after the query keyword in QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "DefaultIntroVideos"
    }
  }
}

/*
 * Parses one GraphQL fragment response into a tree of immutable data classes and can write that
 * tree back out. Each class keeps a private RESPONSE_FIELDS array, and its reading and writing
 * both address fields by index into that array. Its companion invoke reads those fields from a
 * ResponseReader, and its marshaller writes them in the same order. Parsing starts at the root
 * invoke and goes down through Review, AllContributors, Edge, Node, Tout, PublishInfo and Body,
 * each step creating the child only when its object is present. Custom scalars stay typed as Any?,
 * and their conversion is left to the reader and writer.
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
 * Each __typename default is used only when an instance is built by hand, because every invoke
 * passes the value it read from the response.
 */
data class CollectionReviewDetails(
  val __typename: String = "RunwayShow",
  val review: Review?
) : GraphqlFragment {
  /**
   * A null review is still written as a field with a null object, because the nested marshaller is
   * built only when review is non-null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeObject(RESPONSE_FIELDS[1], review?.marshaller())
  }

  /**
   * Only body is non-null here, which matches the nullability flags in this class's
   * RESPONSE_FIELDS: pubDate and allContributors are declared optional, and body is not.
   */
  data class Review(
    val __typename: String = "RunwayReview",
    val pubDate: Any?,
    val allContributors: AllContributors?,
    val body: Body
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // writeCustom needs a CustomTypeField, and the cast holds only because index 1 is built with
      // forCustomType. Reordering the array would make this cast throw ClassCastException.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, pubDate)
      writer.writeObject(RESPONSE_FIELDS[2], allContributors?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], body.marshaller())
    }

    companion object {
      /**
       * Array position is the contract shared by invoke and marshaller. A new field must be
       * appended here and then read and written at the same index in both.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("pubDate", "pubDate", null, true, CustomType.DATE, null),
        ResponseField.forObject("allContributors", "allContributors", null, true, null),
        ResponseField.forObject("body", "body", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Review = reader.run {
        // If __typename is missing, the !! throws NullPointerException, and the whole parse fails
        // rather than returning a partial Review.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val pubDate = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.
                CustomTypeField)
        val allContributors = readObject<AllContributors>(RESPONSE_FIELDS[2]) { reader ->
          AllContributors(reader)
        }
        // The field is marked non-null, so a null or absent body throws at the !! below instead of
        // producing a Review without one.
        val body = readObject<Body>(RESPONSE_FIELDS[3]) { reader ->
          Body(reader)
        }!!
        Review(
          __typename = __typename,
          pubDate = pubDate,
          allContributors = allContributors,
          body = body
        )
      }

      /**
       * Mapper lets this type go where a ResponseFieldMapper is expected. It only delegates to
       * invoke.
       */
      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<Review> = ResponseFieldMapper { reader ->
        Review(reader)
      }
    }
  }

  data class AllContributors(
    val __typename: String = "ContentToContributorConnection",
    val edges: List<Edge?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each element goes through listItemWriter.writeObject, and a null Edge becomes a written
      // null because of the safe call. This keeps list positions intact, so edges [e1, null] write
      // two items.
      writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AllContributors = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // edges must be present as a list, but each item is read through readObject and may come
        // back null.
        val edges = readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge(reader)
          }
        }!!
        // For a response whose edges are [edge, null], edges has size 2 with a null second
        // element. Callers must handle null items even though the list itself is never null.
        AllContributors(
          __typename = __typename,
          edges = edges
        )
      }

      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<AllContributors> = ResponseFieldMapper { reader ->
        AllContributors(reader)
      }
    }
  }

  /**
   * Only node is optional here, so an edge may exist with no contributor attached.
   */
  data class Edge(
    val __typename: String = "ContentToContributorEdge",
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // readObject runs the lambda only when node is present, so Node.invoke never sees an
        // absent object.
        val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node(reader)
        }
        Edge(
          __typename = __typename,
          node = node
        )
      }

      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper { reader ->
        Edge(reader)
      }
    }
  }

  /**
   * All content fields here are optional. Only __typename is required, and a missing __typename
   * fails the parse.
   */
  data class Node(
    val __typename: String = "Contributor",
    val name: String?,
    val tout: Tout?,
    val publishInfo: PublishInfo?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], name)
      writer.writeObject(RESPONSE_FIELDS[2], tout?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[3], publishInfo?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("tout", "tout", null, true, null),
        ResponseField.forObject("publishInfo", "publishInfo", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // name is read without !!, so an absent name gives null rather than an exception.
        val name = readString(RESPONSE_FIELDS[1])
        val tout = readObject<Tout>(RESPONSE_FIELDS[2]) { reader ->
          Tout(reader)
        }
        val publishInfo = readObject<PublishInfo>(RESPONSE_FIELDS[3]) { reader ->
          PublishInfo(reader)
        }
        Node(
          __typename = __typename,
          name = name,
          tout = tout,
          publishInfo = publishInfo
        )
      }

      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper { reader ->
        Node(reader)
      }
    }
  }

  /**
   * url is the URI custom scalar, kept untyped as Any?. Its runtime type depends on how the reader
   * converts custom types.
   */
  data class Tout(
    val __typename: String = "Photo",
    val url: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, url)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("url", "url", null, true, CustomType.URI, null)
      )

      /**
       * This read follows the same two-step pattern as the other leaf classes: first the required
       * __typename, then one optional custom scalar.
       */
      operator fun invoke(reader: ResponseReader): Tout = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.
                CustomTypeField)
        Tout(
          __typename = __typename,
          url = url
        )
      }

      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<Tout> = ResponseFieldMapper { reader ->
        Tout(reader)
      }
    }
  }

  /**
   * firstPublished uses the same DATE custom type as Review.pubDate, so both convert the same way.
   */
  data class PublishInfo(
    val __typename: String = "PublishInfo",
    val firstPublished: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, firstPublished)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("firstPublished", "firstPublished", null, true, CustomType.DATE,
                null)
      )

      operator fun invoke(reader: ResponseReader): PublishInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val firstPublished = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.
                CustomTypeField)
        PublishInfo(
          __typename = __typename,
          firstPublished = firstPublished
        )
      }

      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<PublishInfo> = ResponseFieldMapper { reader ->
        PublishInfo(reader)
      }
    }
  }

  /**
   * content is optional even though Body itself must be present in Review. A Review can therefore
   * carry a Body whose content is null.
   */
  data class Body(
    val __typename: String = "Body",
    val content: Any?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, content)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("content", "content", null, true, CustomType.FORMATTEDTEXT,
                null)
      )

      /**
       * content is read with the FORMATTEDTEXT custom type from index 1, and the result stays Any?
       * as with the other scalars.
       */
      operator fun invoke(reader: ResponseReader): Body = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val content = readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.
                CustomTypeField)
        Body(
          __typename = __typename,
          content = content
        )
      }

      @Suppress("UNCHECKED_CAST")
      fun Mapper(): ResponseFieldMapper<Body> = ResponseFieldMapper { reader ->
        Body(reader)
      }
    }
  }

  companion object {
    /**
     * Each nested selection block matches one nested class, and each field matches a
     * RESPONSE_FIELDS entry of the same name. Editing the text without the classes, or the
     * reverse, makes them disagree. trimMargin removes everything up to and including each leading
     * "|".
     */
    val FRAGMENT_DEFINITION: String = """
    |fragment CollectionReviewDetails on RunwayShow {
    |  __typename
    |  review {
    |    __typename
    |    pubDate
    |    allContributors {
    |      __typename
    |      edges {
    |        __typename
    |        node {
    |          __typename
    |          name
    |          tout {
    |            __typename
    |            url
    |          }
    |          publishInfo {
    |            __typename
    |            firstPublished
    |          }
    |        }
    |      }
    |    }
    |    body {
    |      __typename
    |      content
    |    }
    |  }
    |}""".trimMargin()

    /**
     * This root array has two entries: __typename is required and review is nullable.
     */
    private val RESPONSE_FIELDS = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("review", "review", null, true, null)
    )

    /**
     * This is the parse entry point. It reads __typename, then hands the review object to
     * Review.invoke, which in turn reaches every nested class.
     */
    operator fun invoke(reader: ResponseReader): CollectionReviewDetails = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val review = readObject<Review>(RESPONSE_FIELDS[1]) { reader ->
        Review(reader)
      }
      CollectionReviewDetails(
        __typename = __typename,
        review = review
      )
    }

    /**
     * Mapper exposes the root invoke as a ResponseFieldMapper for callers that take a mapper
     * rather than a reader.
     */
    @Suppress("UNCHECKED_CAST")
    fun Mapper(): ResponseFieldMapper<CollectionReviewDetails> = ResponseFieldMapper { reader ->
      CollectionReviewDetails(reader)
    }
  }
}

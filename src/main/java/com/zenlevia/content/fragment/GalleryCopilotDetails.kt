/*
 * Converts the GalleryCopilot GraphQL fragment between Apollo response readers or writers and
 * immutable Kotlin data classes. Reading starts at the outer companion invoke, which reads the
 * scalar fields and then descends through SlidesV2, Edge, Node, AsSlide, PhotosTout and AsImage.
 * Each class reads its own fields through its private RESPONSE_FIELDS array. Writing follows the
 * same chain top-down through each class's marshaller, which must use the same array indices as
 * the matching invoke. FRAGMENT_DEFINITION holds the query text whose shape these arrays mirror.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.content.type.CustomType

/**
 * The __typename default only matters when an instance is built by hand, because invoke always
 * passes the value read from the response.
 */
data class GalleryCopilotDetails(
  val __typename: String = "GalleryCopilot",
  val url: String?,
  val slideCount: Int,
  val slidesV2: SlidesV2?
) : GraphqlFragment {
  /**
   * Each write uses the RESPONSE_FIELDS entry at the same index that invoke reads, so reordering
   * the array without updating both sides would pair values with the wrong field names. A null
   * slidesV2 passes a null marshaller, which writes the field as null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeString(RESPONSE_FIELDS[1], url)
    writer.writeInt(RESPONSE_FIELDS[2], slideCount)
    writer.writeObject(RESPONSE_FIELDS[3], slidesV2?.marshaller())
  }

  data class SlidesV2(
    val __typename: String = "GallerySlidesConnection",
    val edges: List<Edge?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null edges list is written as null, and each null element inside the list is written as
      // a null object.
      writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SlidesV2 {
        // The __typename field is declared non-nullable, so a response missing it fails here with
        // a NullPointerException instead of producing a half-built object.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list element is read as an object and handed to Edge.invoke, while a null element
        // stays null in the resulting list.
        val edges = reader.readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Edge> { reader ->
            Edge.invoke(reader)
          }
        }
        return SlidesV2(
          __typename = __typename,
          edges = edges
        )
      }

      fun Mapper() = ResponseFieldMapper<SlidesV2> { reader -> invoke(reader) }
    }
  }

  data class Edge(
    val __typename: String = "GallerySlidesEdge",
    val node: Node?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null)
      )

      /**
       * Reading an edge only yields a node when the response carries one, because node is declared
       * nullable.
       */
      operator fun invoke(reader: ResponseReader): Edge {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val node = reader.readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node.invoke(reader)
        }
        return Edge(
          __typename = __typename,
          node = node
        )
      }

      fun Mapper() = ResponseFieldMapper<Edge> { reader -> invoke(reader) }
    }
  }

  data class Node(
    val __typename: String = "SlideUnion",
    val asSlide: AsSlide?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // When asSlide is null because the node is not a Slide, writeFragment receives null and
      // nothing beyond __typename is written for this node.
      writer.writeFragment(asSlide?.marshaller())
    }

    companion object {
      /**
       * The second entry is a fragment keyed on __typename with a Slide type condition. For
       * example, a node whose __typename is Video is read as Node("Video", null), since
       * AsSlide.invoke only runs for Slide.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("Slide"))
        ))
      )

      operator fun invoke(reader: ResponseReader): Node {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asSlide = reader.readFragment<AsSlide>(RESPONSE_FIELDS[1]) { reader ->
          AsSlide.invoke(reader)
        }
        return Node(
          __typename = __typename,
          asSlide = asSlide
        )
      }

      fun Mapper() = ResponseFieldMapper<Node> { reader -> invoke(reader) }
    }
  }

  /**
   * All four content fields are nullable. Only __typename is required when a slide is read.
   */
  data class AsSlide(
    val __typename: String = "Slide",
    val title: String?,
    val caption: String?,
    val credit: String?,
    val photosTout: PhotosTout?
  ) : NodeSlideUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], caption)
      writer.writeString(RESPONSE_FIELDS[3], credit)
      writer.writeObject(RESPONSE_FIELDS[4], photosTout?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("caption", "caption", null, true, null),
        ResponseField.forString("credit", "credit", null, true, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AsSlide {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val title = reader.readString(RESPONSE_FIELDS[1])
        val caption = reader.readString(RESPONSE_FIELDS[2])
        val credit = reader.readString(RESPONSE_FIELDS[3])
        val photosTout = reader.readObject<PhotosTout>(RESPONSE_FIELDS[4]) { reader ->
          PhotosTout.invoke(reader)
        }
        return AsSlide(
          __typename = __typename,
          title = title,
          caption = caption,
          credit = credit,
          photosTout = photosTout
        )
      }

      fun Mapper() = ResponseFieldMapper<AsSlide> { reader -> invoke(reader) }
    }
  }

  /**
   * This interface gives slide fragments a common marshaller contract, and AsSlide is its only
   * implementer here.
   */
  interface NodeSlideUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The same null-fragment rule as in Node applies here, so a non-Image media writes only its
      // __typename.
      writer.writeFragment(asImage?.marshaller())
    }

    companion object {
      /**
       * The Image type condition means asImage is filled only when the media's __typename is
       * Image, and stays null for any other media type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("Image"))
        ))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val asImage = reader.readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
          AsImage.invoke(reader)
        }
        return PhotosTout(
          __typename = __typename,
          asImage = asImage
        )
      }

      fun Mapper() = ResponseFieldMapper<PhotosTout> { reader -> invoke(reader) }
    }
  }

  data class AsImage(
    val __typename: String = "Image",
    val id: String
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField. The cast succeeds because
      // the entry was built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): AsImage {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The id field is declared non-nullable with CustomType.ID and read as a String. A missing
        // id throws here.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as
            ResponseField.CustomTypeField)!!
        return AsImage(
          __typename = __typename,
          id = id
        )
      }

      fun Mapper() = ResponseFieldMapper<AsImage> { reader -> invoke(reader) }
    }
  }

  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  companion object {
    /**
     * The dollar sign is escaped so that the literal variable reference $first reaches the query
     * text. Any operation using this fragment must therefore declare a first variable.
     */
    val FRAGMENT_DEFINITION: String = "fragment GalleryCopilotDetails on GalleryCopilot {\n" +
        "  __typename\n" +
        "  url\n" +
        "  slideCount\n" +
        "  slidesV2(first: \$first) {\n" +
        "    __typename\n" +
        "    edges {\n" +
        "      __typename\n" +
        "      node {\n" +
        "        __typename\n" +
        "        ... on Slide {\n" +
        "          title\n" +
        "          caption\n" +
        "          credit\n" +
        "          photosTout {\n" +
        "            __typename\n" +
        "            ... on Image {\n" +
        "              id\n" +
        "            }\n" +
        "          }\n" +
        "        }\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "}"

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("url", "url", null, true, null),
      ResponseField.forInt("slideCount", "slideCount", null, false, null),
      ResponseField.forObject("slidesV2", "slidesV2", mapOf("first" to mapOf("kind" to "Variable",
          "variableName" to "first")), true, null)
    )

    operator fun invoke(reader: ResponseReader): GalleryCopilotDetails {
      val __typename = reader.readString(RESPONSE_FIELDS[0])!!
      val url = reader.readString(RESPONSE_FIELDS[1])
      // readInt returns a nullable value, so the !! enforces the non-null slideCount declared in
      // the field list.
      val slideCount = reader.readInt(RESPONSE_FIELDS[2])!!
      val slidesV2 = reader.readObject<SlidesV2>(RESPONSE_FIELDS[3]) { reader ->
        SlidesV2.invoke(reader)
      }
      return GalleryCopilotDetails(
        __typename = __typename,
        url = url,
        slideCount = slideCount,
        slidesV2 = slidesV2
      )
    }

    /**
     * Mapper wraps invoke so this fragment can be passed wherever Apollo expects a
     * ResponseFieldMapper.
     */
    fun Mapper() = ResponseFieldMapper<GalleryCopilotDetails> { reader -> invoke(reader) }
  }
}

/*
 * Maps the CollectionGalleries GraphQL fragment between Apollo response readers and writers. It
 * holds the fragment's query text and a tree of data classes that mirrors its selection: the
 * aliased fashion gallery, its paged slide edges, the slide variants and their photo media.
 * Parsing runs top-down: each companion invoke reads its own fields through a private
 * RESPONSE_FIELDS array and hands a nested reader to the child type's invoke. Each marshaller
 * walks the same arrays in the same index order to write the object back, so a descriptor's
 * position must agree between reading and writing. Required fields are unwrapped with !!, so a
 * null where the schema says non-null throws during parsing instead of producing a partial object.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.zenlevia.content.type.CustomType

/**
 * Root of the tree. fashionGallery is nullable because its descriptor is marked optional. The Root
 * default for __typename applies only when an instance is built by hand, since invoke always
 * passes the value it read.
 */
data class CollectionGalleries(
  val __typename: String = "Root",
  val fashionGallery: FashionGallery?
) : GraphqlFragment {
  /**
   * Writes the same two fields that invoke reads, using the shared descriptors. A null gallery
   * passes a null marshaller to writeObject.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    writer.writeObject(RESPONSE_FIELDS[1], fashionGallery?.marshaller())
  }

  companion object {
    /**
     * Index 1 uses response name fashionGallery and field name fashionGalleryByType, matching the
     * alias in FRAGMENT_DEFINITION. Each argument is a map with kind Variable, so its value comes
     * from the operation variables named brandSlug, seasonSlug and galleryType at execution and is
     * not fixed here. The true flag marks the object as nullable.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("fashionGallery", "fashionGalleryByType", mapOf<String, Any>(
          "brandSlug" to mapOf(
              "kind" to "Variable",
              "variableName" to "brandSlug"
          ),
          "seasonSlug" to mapOf(
              "kind" to "Variable",
              "variableName" to "seasonSlug"
          ),
          "galleryType" to mapOf(
              "kind" to "Variable",
              "variableName" to "galleryType"
          )
        ), true, null)
    )

    /**
     * Query text sent for this fragment. It refers to the variables brandSlug, seasonSlug,
     * galleryType and cursor, so any operation that spreads it must declare all four. It also
     * spreads RunWayImage and RunWayImageUrl, whose definitions must be sent with it. The
     * selections here must stay in step with the RESPONSE_FIELDS arrays below, because the readers
     * look only for what those arrays name.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment CollectionGalleries on Root {\n  __typename\n  fashionGallery: fashionGalleryByType(brandSlug: \$brandSlug, seasonSlug: \$seasonSlug, galleryType: \$galleryType) {\n    __typename\n    ...RunWayImage\n    slideCount\n    slidesV2(after: \$cursor) {\n      __typename\n      edges {\n        __typename\n        node {\n          __typename\n          ... on SlideInterface {\n            ...RunWayImageUrl\n            caption\n            credit\n            id\n            photosTout {\n              __typename\n              ... on Image {\n                url\n                id\n              }\n            }\n          }\n          ... on CollectionSlide {\n            details {\n              __typename\n              ... on Slide {\n                photosTout {\n                  __typename\n                  ... on Image {\n                    url\n                    id\n                  }\n                }\n              }\n              id\n            }\n            id\n          }\n          ... on Slide {\n            id\n          }\n        }\n        cursor\n      }\n      pageInfo {\n        __typename\n        endCursor\n        hasNextPage\n      }\n    }\n    id\n  }\n}"

    /**
     * Reads __typename first, then the optional gallery. readObject calls the lambda with a reader
     * scoped to the nested object, and returns null without calling it when the field is null.
     */
    operator fun invoke(reader: ResponseReader): CollectionGalleries = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val fashionGallery = readObject<FashionGallery>(RESPONSE_FIELDS[1]) { reader ->
        FashionGallery(reader)
      }
      CollectionGalleries(
        __typename = __typename,
        fashionGallery = fashionGallery
      )
    }

    /**
     * Adapter for callers that want a ResponseFieldMapper instead of calling invoke directly; it
     * only forwards the reader.
     */
    fun Mapper(): ResponseFieldMapper<CollectionGalleries> = ResponseFieldMapper {
      CollectionGalleries(it)
    }
  }

  /**
   * Gallery object. slideCount and id are required and slidesV2 may be null. fragments carries the
   * RunWayImage spread, read from the same object.
   */
  data class FashionGallery(
    val __typename: String = "FashionShowGallery",
    val slideCount: Int,
    val slidesV2: SlidesV2?,
    val id: String,
    val fragments: Fragments
  ) {
    /**
     * Field order mirrors invoke: the scalars and the slides connection come first. The fragment
     * marshaller then writes its spread into the same writer, not into a nested object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], slideCount)
      writer.writeObject(RESPONSE_FIELDS[2], slidesV2?.marshaller())
      // The cast is needed because writeCustom takes a CustomTypeField. It holds because the
      // descriptor at index 3 is built with forCustomType, and only while that position is not
      // reordered.
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, id)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment spread that applies to the gallery object itself.
     */
    data class Fragments(
      val runWayImage: RunWayImage?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(runWayImage?.marshaller())
      }

      companion object {
        /**
         * The spread depends on __typename: readFragment builds RunWayImage only when the object's
         * type is one of the listed names, and yields null otherwise. For example, a gallery whose
         * __typename is FashionShowGallery gets a RunWayImage, while a type absent from the list
         * leaves runWayImage null.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("FashionShowV2", "CNEVideoV2", "ArticleCopilot", "GalleryCopilot", "CuratedList", "Gallery", "CNEVideo", "FashionShowGallery", "Article", "Bundle", "CuratedSearch", "GalleryV2", "Itinerary", "Listing", "SpecialProjects", "SpecialProjectsCopilot"))))
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val runWayImage = readFragment<RunWayImage>(RESPONSE_FIELDS[0]) { reader ->
            RunWayImage(reader)
          }
          Fragments(
            runWayImage = runWayImage
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }

    companion object {
      /**
       * Index 2 passes the cursor variable as the after argument, so which page of slides arrives
       * depends on the cursor supplied to the operation. Index 3 reads id through the ID custom
       * type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("slideCount", "slideCount", null, false, null),
        ResponseField.forObject("slidesV2", "slidesV2", mapOf<String, Any>(
            "after" to mapOf(
                "kind" to "Variable",
                "variableName" to "cursor"
            )
          ), true, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Each field is looked up by its own descriptor. Fragments is built from this same reader,
       * not a nested one, because a fragment spread lives on the gallery object.
       */
      operator fun invoke(reader: ResponseReader): FashionGallery = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val slideCount = readInt(RESPONSE_FIELDS[1])!!
        val slidesV2 = readObject<SlidesV2>(RESPONSE_FIELDS[2]) { reader ->
          SlidesV2(reader)
        }
        // ID is read as a String through readCustomType. A null id throws here because the field
        // is required.
        val id = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val fragments = Fragments(reader)
        FashionGallery(
          __typename = __typename,
          slideCount = slideCount,
          slidesV2 = slidesV2,
          id = id,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<FashionGallery> = ResponseFieldMapper {
        FashionGallery(it)
      }
    }
  }

  /**
   * One page of slides in connection form. edges may be null as a whole, while pageInfo is
   * required.
   */
  data class SlidesV2(
    val __typename: String = "GallerySlidesConnection",
    val edges: List<Edge>?,
    val pageInfo: PageInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each edge is written as an object list item through its own marshaller. The lambda
      // iterates only when the list is non-null.
      writer.writeList(RESPONSE_FIELDS[1], edges) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeObject(RESPONSE_FIELDS[2], pageInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("edges", "edges", null, true, null),
        ResponseField.forObject("pageInfo", "pageInfo", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): SlidesV2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // edges may be null as a whole. Each item is read through readObject, so the element type
        // is Edge; a null entry inside the list throws.
        val edges = readList<Edge>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Edge> { reader -> Edge(reader) }
        }?.map { it!! }
        // pageInfo is required: a null value makes the !! throw, which aborts parsing of the whole
        // gallery.
        val pageInfo = readObject<PageInfo>(RESPONSE_FIELDS[2]) { reader ->
          PageInfo(reader)
        }!!
        SlidesV2(
          __typename = __typename,
          edges = edges,
          pageInfo = pageInfo
        )
      }

      fun Mapper(): ResponseFieldMapper<SlidesV2> = ResponseFieldMapper {
        SlidesV2(it)
      }
    }
  }

  /**
   * Paging state for the slides connection. endCursor may be null and hasNextPage is required. In
   * the connection pattern the query follows, endCursor is the value to supply as the cursor
   * variable for the next page while hasNextPage is true.
   */
  data class PageInfo(
    val __typename: String = "PageInfo",
    val endCursor: String?,
    val hasNextPage: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], endCursor)
      writer.writeBoolean(RESPONSE_FIELDS[2], hasNextPage)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("endCursor", "endCursor", null, true, null),
        ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): PageInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val endCursor = readString(RESPONSE_FIELDS[1])
        // A missing or null hasNextPage throws instead of defaulting to false.
        val hasNextPage = readBoolean(RESPONSE_FIELDS[2])!!
        PageInfo(
          __typename = __typename,
          endCursor = endCursor,
          hasNextPage = hasNextPage
        )
      }

      fun Mapper(): ResponseFieldMapper<PageInfo> = ResponseFieldMapper {
        PageInfo(it)
      }
    }
  }

  /**
   * One slide in the connection. Every edge must have a cursor, even though its node may be null.
   */
  data class Edge(
    val __typename: String = "GallerySlidesEdge",
    val node: Node?,
    val cursor: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], node?.marshaller())
      writer.writeString(RESPONSE_FIELDS[2], cursor)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("node", "node", null, true, null),
        ResponseField.forString("cursor", "cursor", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Edge = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val node = readObject<Node>(RESPONSE_FIELDS[1]) { reader ->
          Node(reader)
        }
        // Read after node. A null cursor throws, so one edge without a cursor fails the whole
        // edges list.
        val cursor = readString(RESPONSE_FIELDS[2])!!
        Edge(
          __typename = __typename,
          node = node,
          cursor = cursor
        )
      }

      fun Mapper(): ResponseFieldMapper<Edge> = ResponseFieldMapper {
        Edge(it)
      }
    }
  }

  /**
   * Holder for the slide union. Which of the three views is filled depends only on __typename. A
   * CollectionSlide gets asSlideInterface and asCollectionSlide, a Slide gets asSlideInterface and
   * asSlide, and any other type leaves all three null.
   */
  data class Node(
    val __typename: String = "SlideUnion",
    val asSlideInterface: AsSlideInterface?,
    val asCollectionSlide: AsCollectionSlide?,
    val asSlide: AsSlide?
  ) {
    /**
     * Each present view writes its fields into the same writer as the node, so a shared field such
     * as id may be written by more than one view.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asSlideInterface?.marshaller())
      writer.writeFragment(asCollectionSlide?.marshaller())
      writer.writeFragment(asSlide?.marshaller())
    }

    companion object {
      /**
       * Index 1 is keyed to both Slide and CollectionSlide because the query selects the
       * SlideInterface fields through an inline fragment on the interface. Indexes 2 and 3 each
       * match one concrete type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Slide", "CollectionSlide")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("CollectionSlide")))),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Slide"))))
      )

      /**
       * All three conditional reads run against the same reader. Each returns null when __typename
       * is not in its list, so no branching is needed here.
       */
      operator fun invoke(reader: ResponseReader): Node = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asSlideInterface = readFragment<AsSlideInterface>(RESPONSE_FIELDS[1]) { reader ->
          AsSlideInterface(reader)
        }
        val asCollectionSlide = readFragment<AsCollectionSlide>(RESPONSE_FIELDS[2]) { reader ->
          AsCollectionSlide(reader)
        }
        val asSlide = readFragment<AsSlide>(RESPONSE_FIELDS[3]) { reader ->
          AsSlide(reader)
        }
        Node(
          __typename = __typename,
          asSlideInterface = asSlideInterface,
          asCollectionSlide = asCollectionSlide,
          asSlide = asSlide
        )
      }

      fun Mapper(): ResponseFieldMapper<Node> = ResponseFieldMapper {
        Node(it)
      }
    }
  }

  /**
   * Slide fields from the SlideInterface selection. id is required, while caption, credit and
   * photosTout are nullable.
   */
  data class AsSlideInterface(
    val __typename: String = "SlideInterface",
    val caption: String?,
    val credit: String?,
    val id: String,
    val photosTout: PhotosTout?,
    val fragments: Fragments
  ) : NodeSlideUnion {
    /**
     * Writes the five plain fields, then writes the RunWayImageUrl spread into the same writer.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], caption)
      writer.writeString(RESPONSE_FIELDS[2], credit)
      writer.writeCustom(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField, id)
      writer.writeObject(RESPONSE_FIELDS[4], photosTout?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    /**
     * RunWayImageUrl spread that carries no type condition and applies to every slide read through
     * the interface view.
     */
    data class Fragments(
      val runWayImageUrl: RunWayImageUrl
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(runWayImageUrl.marshaller())
      }

      companion object {
        /**
         * A fragment descriptor with no conditions is read whatever the __typename is, which is
         * why the result can be unwrapped with !!.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // If the RunWayImageUrl reader returns null, this throws, and the slide and its
          // enclosing node fail to parse.
          val runWayImageUrl = readFragment<RunWayImageUrl>(RESPONSE_FIELDS[0]) { reader ->
            RunWayImageUrl(reader)
          }!!
          Fragments(
            runWayImageUrl = runWayImageUrl
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("caption", "caption", null, true, null),
        ResponseField.forString("credit", "credit", null, true, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads the fields in descriptor order. Fragments reads from this same reader because the
       * spread sits on the slide object.
       */
      operator fun invoke(reader: ResponseReader): AsSlideInterface = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val caption = readString(RESPONSE_FIELDS[1])
        val credit = readString(RESPONSE_FIELDS[2])
        val id = readCustomType<String>(RESPONSE_FIELDS[3] as ResponseField.CustomTypeField)!!
        val photosTout = readObject<PhotosTout>(RESPONSE_FIELDS[4]) { reader ->
          PhotosTout(reader)
        }
        val fragments = Fragments(reader)
        AsSlideInterface(
          __typename = __typename,
          caption = caption,
          credit = credit,
          id = id,
          photosTout = photosTout,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSlideInterface> = ResponseFieldMapper {
        AsSlideInterface(it)
      }
    }
  }

  /**
   * Media union on a slide. Only Image members carry selected data, and that data is held in
   * asImage.
   */
  data class PhotosTout(
    val __typename: String = "MediaUnion",
    val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asImage?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      /**
       * asImage is null unless __typename is Image, so a tout that is not an image keeps only its
       * type name.
       */
      operator fun invoke(reader: ResponseReader): PhotosTout = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asImage = readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
          AsImage(reader)
        }
        PhotosTout(
          __typename = __typename,
          asImage = asImage
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper {
        PhotosTout(it)
      }
    }
  }

  /**
   * Image view of the media union. url may be null, while id is required.
   */
  data class AsImage(
    val __typename: String = "Image",
    val url: String?,
    val id: String
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): AsImage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])
        val id = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        AsImage(
          __typename = __typename,
          url = url,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper {
        AsImage(it)
      }
    }
  }

  /**
   * Marshaller contract shared by AsSlideInterface, AsCollectionSlide and AsSlide. Node's
   * properties use the concrete types, so this interface lets a caller write any view the same
   * way.
   */
  interface NodeSlideUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Implemented by AsImage, the view used under a slide's photosTout.
   */
  interface PhotosToutMediaUnion {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Extra fields present only on CollectionSlide nodes. details is a nullable list of slides, each
   * with its own optional photo.
   */
  data class AsCollectionSlide(
    val __typename: String = "CollectionSlide",
    val details: List<Detail>?,
    val id: String
  ) : NodeSlideUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], details) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("details", "details", null, true, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      /**
       * Reads details as a list of objects, then id. The ID is required, so a null id throws after
       * the list has already been read.
       */
      operator fun invoke(reader: ResponseReader): AsCollectionSlide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val details = readList<Detail>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Detail> { reader -> Detail(reader) }
        }?.map { it!! }
        val id = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        AsCollectionSlide(
          __typename = __typename,
          details = details,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<AsCollectionSlide> = ResponseFieldMapper {
        AsCollectionSlide(it)
      }
    }
  }

  /**
   * One slide nested in a CollectionSlide's details. It uses PhotosTout1 rather than PhotosTout,
   * so the two media paths are separate types with the same shape.
   */
  data class Detail(
    val __typename: String = "Slide",
    val id: String,
    val photosTout: PhotosTout1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeObject(RESPONSE_FIELDS[2], photosTout?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forObject("photosTout", "photosTout", null, true, null)
      )

      /**
       * Reads id before photosTout, in the descriptor order that marshaller also follows.
       */
      operator fun invoke(reader: ResponseReader): Detail = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val photosTout = readObject<PhotosTout1>(RESPONSE_FIELDS[2]) { reader ->
          PhotosTout1(reader)
        }
        Detail(
          __typename = __typename,
          id = id,
          photosTout = photosTout
        )
      }

      fun Mapper(): ResponseFieldMapper<Detail> = ResponseFieldMapper {
        Detail(it)
      }
    }
  }

  /**
   * Same structure as PhotosTout, used for detail slides. asImage1 is null unless __typename is
   * Image.
   */
  data class PhotosTout1(
    val __typename: String = "MediaUnion",
    val asImage1: AsImage1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeFragment(asImage1?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image"))))
      )

      operator fun invoke(reader: ResponseReader): PhotosTout1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asImage1 = readFragment<AsImage1>(RESPONSE_FIELDS[1]) { reader ->
          AsImage1(reader)
        }
        PhotosTout1(
          __typename = __typename,
          asImage1 = asImage1
        )
      }

      fun Mapper(): ResponseFieldMapper<PhotosTout1> = ResponseFieldMapper {
        PhotosTout1(it)
      }
    }
  }

  /**
   * Image view for detail slides. It is kept apart from AsImage, though its fields and descriptors
   * are the same.
   */
  data class AsImage1(
    val __typename: String = "Image",
    val url: String?,
    val id: String
  ) : PhotosToutMediaUnion1 {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], url)
      writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      operator fun invoke(reader: ResponseReader): AsImage1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])
        val id = readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!
        AsImage1(
          __typename = __typename,
          url = url,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<AsImage1> = ResponseFieldMapper {
        AsImage1(it)
      }
    }
  }

  /**
   * Implemented by AsImage1, mirroring PhotosToutMediaUnion for the detail path.
   */
  interface PhotosToutMediaUnion1 {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * View filled only for nodes whose __typename is Slide. It holds just id, which the interface
   * view also reads.
   */
  data class AsSlide(
    val __typename: String = "Slide",
    val id: String
  ) : NodeSlideUnion {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null)
      )

      /**
       * A Slide node without an id throws here, which fails the enclosing node.
       */
      operator fun invoke(reader: ResponseReader): AsSlide = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        AsSlide(
          __typename = __typename,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSlide> = ResponseFieldMapper {
        AsSlide(it)
      }
    }
  }
}

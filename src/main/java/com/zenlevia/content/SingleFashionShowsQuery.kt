/*
 * Fetches one fashion show by its slug through a GraphQL query and turns the JSON reply into a
 * tree of immutable Kotlin data classes. The outer class supplies the query text, the slug
 * variable, request-body composition and parsing. Parsing runs from SimpleOperationResponseParser
 * through responseFieldMapper into Data.invoke, which calls each nested type's invoke on a reader
 * scoped to that object. Every nested type keeps a private RESPONSE_FIELDS array that its invoke
 * and marshaller address by index, so the array order, the reads and the writes must change
 * together. Types backed by fragments hand their fields to the fragment classes, which read from
 * and write to the same object as the type that holds them.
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
import com.zenlevia.content.fragment.BrandDetail
import com.zenlevia.content.fragment.CityDetails
import com.zenlevia.content.fragment.ClipFragment
import com.zenlevia.content.fragment.GalleryFragment
import com.zenlevia.content.fragment.ReviewDetails
import com.zenlevia.content.fragment.SeasonDetail

import java.io.IOException

import kotlin.jvm.Transient

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Each instance is bound to one slug. As a data class, its equals and hashCode use only slug, so
 * two queries for the same slug compare equal. The type arguments make the parsed data type and
 * the wrapped data type the same, which is why wrapData can return its argument unchanged.
 */
data class SingleFashionShowsQuery(
    val slug: String
) : Query<SingleFashionShowsQuery.Data, SingleFashionShowsQuery.Data, Operation.Variables> {
    /**
     * kotlin.jvm.Transient marks the backing field transient, so Java serialization skips it. The
     * property is declared outside the primary constructor, so it takes no part in the data class
     * equals, hashCode or toString. The anonymous object reads slug from the instance that
     * encloses it.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on every call, holding the single key slug. The key must match the
        // variableName in Data.RESPONSE_FIELDS and the $slug name in QUERY_DOCUMENT, or the field
        // argument cannot be resolved from the variables.
        override fun valueMap() = mutableMapOf<String, Any?>().apply {
              put("slug", slug)
        }

        // Writes the same slug value as a string input field. This is the form the variables take
        // when they are serialized into the request body.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
              writer.writeString("slug", slug)
        }
    }

    /**
     * Returns the text that was minified once in the companion object, so repeated calls never run
     * the minifier again.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Parsing enters the data tree here. The response parser hands over the reader for the
     * top-level data object, and Data.invoke builds the whole nested tree from it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        ResponseFieldMapper.invoke { Data(it) }

    /**
     * All four parse overloads end here. The ByteString overloads first wrap their bytes in an
     * okio Buffer, and the overloads without adapters pass ScalarTypeAdapters.DEFAULT. Read errors
     * surface as the declared IOException.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a new Buffer, which is a BufferedSource, and then delegates. For
     * example, parse(bytes) calls parse(bytes, DEFAULT), which calls parse(Buffer, DEFAULT), which
     * calls SimpleOperationResponseParser.parse.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source,
        ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
        ScalarTypeAdapters.DEFAULT)

    /**
     * Always puts the full query document in the body and turns automatic persisted queries off.
     * The server therefore receives the text of QUERY_DOCUMENT, not just an identifier.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
        operation = this@SingleFashionShowsQuery,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Makes the same fixed choices as the overload above and uses ScalarTypeAdapters.DEFAULT for
     * scalar conversion.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this@SingleFashionShowsQuery,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Lets the caller pick both flags. Passing withQueryDocument = false leaves the query text out
     * of the body. Passing autoPersistQueries = true asks the composer to describe the operation
     * by operationId().
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this@SingleFashionShowsQuery,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Returns its argument unchanged, because the data type and the wrapped type are the same
     * here.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Returns the constant string below. The request-body composer can use it to identify this
     * operation when persisted queries are requested.
     */
    override fun operationId(): String = OPERATION_ID

    companion object {
        const val OPERATION_ID: String =
            "1afc58d34071febe43d73a603a0e567e139b4f18fed86b9c7da55d601c6c4170"

        /**
         * Built once, when the companion object is initialized. trimMargin strips each line up to
         * and including its leading pipe. The ${'$'} expression puts a literal dollar sign into
         * the raw string, so the text reads $slug instead of starting a Kotlin template.
         * QueryDocumentMinifier then compacts the whitespace. The fragment definitions, including
         * ImageFields, which is spread only inside GalleryFragment, travel with the query because
         * every spread fragment has to be defined in the document. The fields they select must
         * stay in step with what the fragment classes read.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query SingleFashionShows(${'$'}slug: String!) {
          |  fashionShowV2(slug: ${'$'}slug) {
          |    __typename
          |    url
          |    title
          |    slug
          |    livestream
          |    city {
          |      __typename
          |      ...CityDetails
          |    }
          |    brand {
          |      __typename
          |      ...BrandDetail
          |    }
          |    season {
          |      __typename
          |      ...SeasonDetail
          |    }
          |    photosTout {
          |      __typename
          |      ... on Image {
          |        url
          |      }
          |      ...ClipFragment
          |    }
          |    review {
          |      __typename
          |      ...ReviewDetails
          |    }
          |    galleries {
          |      __typename
          |      collection {
          |        __typename
          |        ... GalleryFragment
          |      }
          |      atmosphere {
          |        __typename
          |        ... GalleryFragment
          |      }
          |      beauty {
          |        __typename
          |        ... GalleryFragment
          |      }
          |      detail {
          |        __typename
          |        ... GalleryFragment
          |      }
          |      frontRow {
          |        __typename
          |        ... GalleryFragment
          |      }
          |    }
          |    video {
          |      __typename
          |      url
          |      cneId
          |    }
          |  }
          |}
          |fragment CityDetails on City {
          |  __typename
          |  name
          |}
          |fragment BrandDetail on Brand {
          |  __typename
          |  name
          |  slug
          |  designers {
          |    __typename
          |    name
          |  }
          |}
          |fragment SeasonDetail on Season {
          |  __typename
          |  name
          |  slug
          |  year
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
          |fragment ReviewDetails on Review {
          |  __typename
          |  body
          |  pubDate
          |  contributor {
          |    __typename
          |    author {
          |      __typename
          |      name
          |      photosTout {
          |        __typename
          |        ... on Image {
          |          url
          |        }
          |      }
          |    }
          |  }
          |}
          |fragment GalleryFragment on FashionShowGallery {
          |  __typename
          |  title
          |  url
          |  slidesV2 {
          |    __typename
          |    ... on GallerySlidesConnection {
          |      slide {
          |        ... on Slide {
          |          id
          |          credit
          |          photosTout {
          |            __typename
          |            ...ImageFields
          |            ...ClipFragment
          |          }
          |        }
          |        ... on CollectionSlide {
          |          id
          |          type
          |          modaLink
          |          credit
          |          title
          |          photosTout {
          |            __typename
          |            ...ImageFields
          |            ...ClipFragment
          |          }
          |        }
          |        __typename
          |      }
          |    }
          |  }
          |}
          |fragment ImageFields on Image {
          |  __typename
          |  id
          |  url
          |  resizedUrl(w: 300)
          |  caption
          |  credit
          |  width
          |  height
          |}
          """.trimMargin()
        )

        /**
         * Anonymous OperationName whose name() matches the operation name declared at the top of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SingleFashionShows"
        }
    }

    /**
     * Retrieves one Fashion Show.
     */
    data class Data(
        val fashionShowV2: FashionShowV2?
    ) : Operation.Data {
        /**
         * Writes fashionShowV2 back under the same response field it was read from. When the show
         * is null, the safe call gives writeObject null in place of a marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeObject(RESPONSE_FIELDS[0], fashionShowV2?.marshaller())
        }

        companion object {
            /**
             * The single field carries its argument as a map. Kind Variable with variableName slug
             * tells the reader to take the argument value from the operation's variables, which
             * valueMap supplies. The true argument marks the field as optional, which matches the
             * nullable fashionShowV2 property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("fashionShowV2", "fashionShowV2", mapOf<String,
                    Any>("slug" to mapOf<String, Any>("kind" to "Variable", "variableName" to
                    "slug")), true, null)
            )

            /**
             * readObject runs the lambda with a reader scoped to the nested fashionShowV2 object.
             * When the reply sets that object to null, the result is a Data whose fashionShowV2 is
             * null, not an error.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.let { _reader ->
                Data(_reader.readObject<FashionShowV2>(RESPONSE_FIELDS[0]) { rd ->
                    FashionShowV2.invoke(rd)
                })
            }

            /**
             * Wraps invoke in the ResponseFieldMapper interface, for callers that need a mapper
             * object rather than a function.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Holds the show's own strings and its nested objects. title and slug are non-null: invoke
     * asserts them with !!, so a reply where either is missing or null throws NullPointerException
     * during parsing. The default __typename matters only when building an instance by hand; a
     * parsed instance keeps the value the server sent.
     */
    data class FashionShowV2(
        val __typename: String = "FashionShowV2",
        val url: String?,
        val title: String,
        val slug: String,
        /**
         * Url to livestream video
         */
        val livestream: String?,
        val city: City?,
        val brand: Brand?,
        val season: Season?,
        val photosTout: PhotosTout?,
        val review: Review?,
        val galleries: Galleries?,
        val video: Video?
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order and uses the same entries the reader uses, so
         * the written shape mirrors the parsed one.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], url)
            writer.writeString(RESPONSE_FIELDS[2], title)
            writer.writeString(RESPONSE_FIELDS[3], slug)
            writer.writeString(RESPONSE_FIELDS[4], livestream)
            // Each nested object writes itself through its own marshaller. A null child passes
            // null to writeObject through the safe call, so this method never touches the child's
            // inner fields.
            writer.writeObject(RESPONSE_FIELDS[5], city?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[6], brand?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[7], season?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[8], photosTout?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[9], review?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[10], galleries?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[11], video?.marshaller())
        }

        companion object {
            /**
             * The index order is a contract shared by invoke and marshaller: entry 0 is
             * __typename, entries 1 to 4 are the strings, and entries 5 to 11 are the nested
             * objects. The fourth argument is the optional flag. It is true for exactly the fields
             * that the constructor declares nullable, and false for __typename, title and slug.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("url", "url", null, true, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forString("slug", "slug", null, false, null),
                ResponseField.forString("livestream", "livestream", null, true, null),
                ResponseField.forObject("city", "city", null, true, null),
                ResponseField.forObject("brand", "brand", null, true, null),
                ResponseField.forObject("season", "season", null, true, null),
                ResponseField.forObject("photosTout", "photosTout", null, true, null),
                ResponseField.forObject("review", "review", null, true, null),
                ResponseField.forObject("galleries", "galleries", null, true, null),
                ResponseField.forObject("video", "video", null, true, null)
            )

            /**
             * Reads every field from the same reader, in declaration order. Each readObject lambda
             * builds its child through the child's own invoke, using a reader scoped to that
             * child. For example, a reply with city set to null gives city = null, while a reply
             * without title fails at the !! on entry 2.
             */
            operator fun invoke(reader: ResponseReader): FashionShowV2 = reader.let { _reader ->
                FashionShowV2(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    url = _reader.readString(RESPONSE_FIELDS[1]),
                    title = _reader.readString(RESPONSE_FIELDS[2])!!,
                    slug = _reader.readString(RESPONSE_FIELDS[3])!!,
                    livestream = _reader.readString(RESPONSE_FIELDS[4]),
                    city = _reader.readObject<City>(RESPONSE_FIELDS[5]) { rd ->
                        City.invoke(rd)
                    },
                    brand = _reader.readObject<Brand>(RESPONSE_FIELDS[6]) { rd ->
                        Brand.invoke(rd)
                    },
                    season = _reader.readObject<Season>(RESPONSE_FIELDS[7]) { rd ->
                        Season.invoke(rd)
                    },
                    photosTout = _reader.readObject<PhotosTout>(RESPONSE_FIELDS[8]) { rd ->
                        PhotosTout.invoke(rd)
                    },
                    review = _reader.readObject<Review>(RESPONSE_FIELDS[9]) { rd ->
                        Review.invoke(rd)
                    },
                    galleries = _reader.readObject<Galleries>(RESPONSE_FIELDS[10]) { rd ->
                        Galleries.invoke(rd)
                    },
                    video = _reader.readObject<Video>(RESPONSE_FIELDS[11]) { rd ->
                        Video.invoke(rd)
                    }
                )
            }

            /**
             * Same adapter as Data.Mapper, here producing FashionShowV2 from a reader.
             */
            fun Mapper(): ResponseFieldMapper<FashionShowV2> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Wraps the CityDetails fragment. Apart from __typename, the city keeps no fields of its own;
     * its data sits in fragments.cityDetails.
     */
    data class City(
        val __typename: String = "City",
        val fragments: Fragments
    ) {
        /**
         * Writes __typename and then lets the fragments write into the same writer. The fragment's
         * fields therefore land in this city object, not in a nested one.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            /**
             * Entry 0 is the required __typename string, which invoke asserts with !!.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Fragments.invoke receives the same reader, so the fragment reads its fields from
             * this city object rather than from a child.
             */
            operator fun invoke(reader: ResponseReader): City = reader.let { _reader ->
                City(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper.invoke { invoke(it) }
        }

        /**
         * Holds the single fragment spread on City. The spread has no type condition, so the
         * property is declared non-null.
         */
        data class Fragments(
            val cityDetails: CityDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                // writeFragment merges the fragment's own marshaller output into the object being
                // written.
                it.writeFragment(cityDetails.marshaller())
            }

            companion object {
                /**
                 * A fragment entry with no conditions, so the reader applies the fragment to the
                 * city whatever its __typename is.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! requires a result: a null from readFragment throws NullPointerException
                 * instead of producing a city without details.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        cityDetails = _reader.readFragment<CityDetails>(RESPONSE_FIELDS[0]) { rd ->
                            CityDetails.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Same layout as City, with BrandDetail as the fragment. The designers list that the fragment
     * selects is handled inside BrandDetail, not here.
     */
    data class Brand(
        val __typename: String = "Brand",
        val fragments: Fragments
    ) {
        /**
         * __typename goes first, then the BrandDetail fields, written into the same brand object.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename and then builds the fragments from the same reader, so the
             * BrandDetail fields come from this brand object.
             */
            operator fun invoke(reader: ResponseReader): Brand = reader.let { _reader ->
                Brand(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper.invoke { invoke(it) }
        }

        /**
         * The single unconditioned BrandDetail spread, so the property is non-null.
         */
        data class Fragments(
            val brandDetail: BrandDetail
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(brandDetail.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * A null result from readFragment fails at the !! with NullPointerException.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        brandDetail = _reader.readFragment<BrandDetail>(RESPONSE_FIELDS[0]) { rd ->
                            BrandDetail.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Same pattern again, with SeasonDetail holding the season fields that the query selects:
     * name, slug and year.
     */
    data class Season(
        val __typename: String = "Season",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // Writing the fragments after __typename into the same writer keeps the season flat,
            // with no extra nesting level.
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Both the __typename read and the fragment read use this one reader, scoped to the
             * season object.
             */
            operator fun invoke(reader: ResponseReader): Season = reader.let { _reader ->
                Season(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val seasonDetail: SeasonDetail
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(seasonDetail.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! makes a season without a SeasonDetail result fail instead of carrying a
                 * null.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        seasonDetail = _reader.readFragment<SeasonDetail>(RESPONSE_FIELDS[0]) { rd ->
                            SeasonDetail.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Represents a MediaUnion value, which may be an Image or a Clip. The two cases are read
     * separately: fragments.clipFragment is filled only for Clip objects and asImage only for
     * Image objects. So an image gives clipFragment = null, a clip gives asImage = null, and any
     * other type leaves both null.
     */
    data class PhotosTout(
        val __typename: String = "MediaUnion",
        val fragments: Fragments,
        /**
         * Subtype representation of type=MediaUnion.Image
         */
        val asImage: AsImage?
    ) {
        /**
         * Writes __typename, then the clip fragment, then the image fields. asImage?.marshaller()
         * gives null when asImage is null, and .let without a safe call still passes that null to
         * writeFragment.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
            asImage?.marshaller().let(it::writeFragment)
        }

        companion object {
            /**
             * Entry 2 carries a type condition on Image. invoke reads asImage through it, so the
             * inline image url is picked up only when the object's __typename is Image.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                        ResponseField.Condition.typeCondition(arrayOf("Image"))
                    ))
            )

            /**
             * fragments and asImage are read from the same reader. Unlike the unconditioned
             * fragments elsewhere, asImage has no !!, because a null is the expected result for
             * any type other than Image.
             */
            operator fun invoke(reader: ResponseReader): PhotosTout = reader.let { _reader ->
                PhotosTout(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader),
                    asImage = _reader.readFragment<AsImage>(RESPONSE_FIELDS[2]) { rd ->
                        AsImage.invoke(rd)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper.invoke { invoke(it) }
        }

        /**
         * clipFragment is nullable because its spread is conditioned on the Clip type.
         */
        data class Fragments(
            val clipFragment: ClipFragment?
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                // Uses the same null pass-through as PhotosTout.marshaller: a null clipFragment
                // sends null to writeFragment.
                clipFragment?.marshaller().let(it::writeFragment)
            }

            companion object {
                /**
                 * Type condition Clip. For example, a photosTout whose __typename is Image
                 * produces clipFragment = null here, while asImage is set in the parent.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", listOf(
                            ResponseField.Condition.typeCondition(arrayOf("Clip"))
                        ))
                )

                /**
                 * There is no !! here, so a non-Clip media value parses without error.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        clipFragment = _reader.readFragment<ClipFragment>(RESPONSE_FIELDS[0]) { rd ->
                            ClipFragment.invoke(rd)
                        }
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * A media entity used by photosTout.
     */
    interface PhotosToutMediaUnion {
        /**
         * AsImage implements this interface. PhotosTout.asImage itself is typed as AsImage, not as
         * the interface.
         */
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * Wraps ReviewDetails, which selects the body, the publication date and the contributor's
     * author with an optional image. This class stores only __typename itself.
     */
    data class Review(
        val __typename: String = "Review",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            // Writes the review flat: __typename first, then the ReviewDetails fields into the
            // same writer.
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * The fragment read shares this reader, so ReviewDetails sees the review object's
             * fields directly.
             */
            operator fun invoke(reader: ResponseReader): Review = reader.let { _reader ->
                Review(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Review> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val reviewDetails: ReviewDetails
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(reviewDetails.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The unconditioned spread is asserted with !!, so a null result throws
                 * NullPointerException during parsing.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        reviewDetails = _reader.readFragment<ReviewDetails>(RESPONSE_FIELDS[0]) { rd ->
                            ReviewDetails.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Groups the five gallery slots. Each slot has its own class, but all five share one shape:
     * __typename plus a non-null GalleryFragment. Each slot is null only when the reply sets it to
     * null, independently of the other slots.
     */
    data class Galleries(
        val __typename: String = "FashionShowGalleries",
        val collection: Collection?,
        val atmosphere: Atmosphere?,
        val beauty: Beauty?,
        val detail: Detail?,
        val frontRow: FrontRow?
    ) {
        /**
         * Writes the slots in RESPONSE_FIELDS order, from entry 1 (collection) to entry 5
         * (frontRow), each through its own marshaller or as null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeObject(RESPONSE_FIELDS[1], collection?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], atmosphere?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], beauty?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], detail?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[5], frontRow?.marshaller())
        }

        companion object {
            /**
             * Every slot is an optional object; only __typename is required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("collection", "collection", null, true, null),
                ResponseField.forObject("atmosphere", "atmosphere", null, true, null),
                ResponseField.forObject("beauty", "beauty", null, true, null),
                ResponseField.forObject("detail", "detail", null, true, null),
                ResponseField.forObject("frontRow", "frontRow", null, true, null)
            )

            /**
             * Each lambda builds its slot from a reader scoped to that slot's object. The slot's
             * Fragments then reads GalleryFragment from that same scoped reader.
             */
            operator fun invoke(reader: ResponseReader): Galleries = reader.let { _reader ->
                Galleries(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    collection = _reader.readObject<Collection>(RESPONSE_FIELDS[1]) { rd ->
                        Collection.invoke(rd)
                    },
                    atmosphere = _reader.readObject<Atmosphere>(RESPONSE_FIELDS[2]) { rd ->
                        Atmosphere.invoke(rd)
                    },
                    beauty = _reader.readObject<Beauty>(RESPONSE_FIELDS[3]) { rd ->
                        Beauty.invoke(rd)
                    },
                    detail = _reader.readObject<Detail>(RESPONSE_FIELDS[4]) { rd ->
                        Detail.invoke(rd)
                    },
                    frontRow = _reader.readObject<FrontRow>(RESPONSE_FIELDS[5]) { rd ->
                        FrontRow.invoke(rd)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Galleries> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * cneId is required and url is optional. A reply where cneId is missing or null fails at the
     * !! in invoke.
     */
    data class Video(
        val __typename: String = "CNEVideoV2",
        /**
         * Links to the streamed URL.
         */
        val url: String?,
        val cneId: String
    ) {
        /**
         * Plain string fields written in RESPONSE_FIELDS order, with no fragments involved. A null
         * url is passed to writeString as is.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], url)
            it.writeString(RESPONSE_FIELDS[2], cneId)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("url", "url", null, true, null),
                ResponseField.forString("cneId", "cneId", null, false, null)
            )

            /**
             * Only url may come back null; __typename and cneId are both asserted with !!.
             */
            operator fun invoke(reader: ResponseReader): Video = reader.let { _reader ->
                Video(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    url = _reader.readString(RESPONSE_FIELDS[1]),
                    cneId = _reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Video> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * The Image member of photosTout, holding only the url selected by the inline ... on Image
     * block. Instances are parsed through the Image-conditioned entry in PhotosTout, so parsed
     * instances come from objects typed Image.
     */
    data class AsImage(
        val __typename: String = "Image",
        val url: String?
    ) : PhotosToutMediaUnion {
        /**
         * Writes the same two fields that invoke reads, in the same order.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], url)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("url", "url", null, true, null)
            )

            /**
             * url may be null even for an Image, because the entry marks it optional.
             */
            operator fun invoke(reader: ResponseReader): AsImage = reader.let { _reader ->
                AsImage(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    url = _reader.readString(RESPONSE_FIELDS[1])
                )
            }

            fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * One of five gallery slot types whose code is identical: __typename plus a non-null
     * GalleryFragment. A change to how one slot is handled has to be repeated in Collection,
     * Beauty, Detail and FrontRow.
     */
    data class Atmosphere(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        /**
         * The gallery fields are written into this slot's object, next to __typename.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * The Fragments read shares this reader, so GalleryFragment reads the atmosphere
             * gallery's title, url and slides from this object.
             */
            operator fun invoke(reader: ResponseReader): Atmosphere = reader.let { _reader ->
                Atmosphere(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Atmosphere> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(galleryFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The !! rejects a null fragment result with NullPointerException.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        galleryFragment = _reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { rd ->
                            GalleryFragment.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Beauty gallery slot, with the same shape and the same rules as Atmosphere.
     */
    data class Beauty(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Builds the beauty slot from the reader that Galleries scoped to the beauty object.
             */
            operator fun invoke(reader: ResponseReader): Beauty = reader.let { _reader ->
                Beauty(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Beauty> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(galleryFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The GalleryFragment read is unconditioned and asserted with !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        galleryFragment = _reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { rd ->
                            GalleryFragment.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Detail gallery slot, with the same shape as the other gallery slots.
     */
    data class Detail(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * __typename must be present; the fragment is then read from the same detail object.
             */
            operator fun invoke(reader: ResponseReader): Detail = reader.let { _reader ->
                Detail(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Detail> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(galleryFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * A null fragment result throws NullPointerException here.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        galleryFragment = _reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { rd ->
                            GalleryFragment.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Collection gallery slot, the first one that Galleries reads and writes, with the same shape
     * as its siblings.
     */
    data class Collection(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads from the reader that Galleries scoped to the collection object.
             */
            operator fun invoke(reader: ResponseReader): Collection = reader.let { _reader ->
                Collection(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(galleryFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * The same !! rule applies as in the other gallery slots.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        galleryFragment = _reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { rd ->
                            GalleryFragment.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }

    /**
     * Front-row gallery slot, the last entry in Galleries.RESPONSE_FIELDS, with the same shape as
     * the other slots.
     */
    data class FrontRow(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            fragments.marshaller().marshal(it)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            /**
             * Reads __typename and the GalleryFragment from the front-row object's reader.
             */
            operator fun invoke(reader: ResponseReader): FrontRow = reader.let { _reader ->
                FrontRow(
                    __typename = _reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(_reader)
                )
            }

            fun Mapper(): ResponseFieldMapper<FrontRow> = ResponseFieldMapper.invoke { invoke(it) }
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
                it.writeFragment(galleryFragment.marshaller())
            }

            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null)
                )

                /**
                 * Non-null by assertion: a front-row gallery whose fragment cannot be read fails
                 * parsing with NullPointerException, and so does the whole response.
                 */
                operator fun invoke(reader: ResponseReader): Fragments = reader.let { _reader ->
                    Fragments(
                        galleryFragment = _reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { rd ->
                            GalleryFragment.invoke(rd)
                        }!!
                    )
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
            }
        }
    }
}

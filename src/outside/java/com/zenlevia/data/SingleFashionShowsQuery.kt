/*
 * Defines a GraphQL query that fetches one fashion show by its slug, sends it as a request body,
 * and turns the JSON reply into a tree of immutable Kotlin data classes that can also be written
 * back out. A caller builds SingleFashionShowsQuery(slug). composeRequestBody packs QUERY_DOCUMENT
 * with the slug variable. parse hands the reply to SimpleOperationResponseParser, which calls
 * responseFieldMapper to build Data, and Data builds FashionShowV2 and then each nested type
 * through ResponseReader. Every nested type keeps a private RESPONSE_FIELDS array that both its
 * invoke reader and its marshaller index into, so the array order and each index used must stay in
 * step. City, Brand, Season, Review and the five gallery types delegate their fields to the shared
 * fragment classes imported above.
 */
package com.zenlevia.data

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Companion.forFragment
import com.apollographql.apollo.api.ResponseField.Companion.forObject
import com.apollographql.apollo.api.ResponseField.Companion.forString
import com.apollographql.apollo.api.ResponseField.Condition.Companion.typeCondition
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.data.fragment.BrandDetail
import com.zenlevia.data.fragment.CityDetails
import com.zenlevia.data.fragment.GalleryFragment
import com.zenlevia.data.fragment.ReviewDetails
import com.zenlevia.data.fragment.SeasonDetail

import kotlin.jvm.Transient

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The slug is the only constructor property, so the data-class equals, hashCode and copy compare
 * and carry just the slug. The variables object declared in the body is left out of all three.
 */
data class SingleFashionShowsQuery(val slug: String) :
    Query<SingleFashionShowsQuery.Data, SingleFashionShowsQuery.Data, Operation.Variables> {

    /**
     * Returns the companion's minified string, which is built once when the companion initializes,
     * not once per query instance.
     */
    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun name() = OPERATION_NAME

    /**
     * The parser calls this mapper on the root of the reply's data object. The lambda passes that
     * root reader to Data.invoke, which starts the whole descent.
     */
    override fun responseFieldMapper(): com.apollographql.apollo.api.internal.ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke {
            Data(it)
        }
    }

    /**
     * Every other parse overload funnels into this one. The parser reads the reply from the source
     * and uses responseFieldMapper and the given adapters to build the Response.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a fresh okio Buffer so they can be read as a BufferedSource by the
     * overload above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * Uses the default scalar adapters. Every field read directly in this file is declared with
     * forString or forObject.
     */
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }
    /**
     * Always sends the full query text and turns automatic persisted queries off; only the scalar
     * adapters are chosen by the caller.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Same fixed flags as the overload above, with ScalarTypeAdapters.DEFAULT filled in.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * The only overload where the caller picks both flags; they are passed unchanged to
     * OperationRequestBodyComposer.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Returns the fixed companion constant. Nothing in this class computes it from QUERY_DOCUMENT,
     * so changing the document text leaves this value unchanged.
     */
    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * The query's data type and its wrapped type are both Data, so the parsed value is returned as
     * is.
     */
    override fun wrapData(data: Data?) = data

    @Transient
    private val variables = object : Operation.Variables {
        // Builds a new mutable map on each call. The key "slug" must match both the $slug variable
        // in QUERY_DOCUMENT and the variableName in Data's field arguments, or the server sees an
        // unbound variable.
        override fun valueMap() = mutableMapOf<String, Any>(
            "slug" to slug
        )

        // Writes the same slug as a string input. The this@SingleFashionShowsQuery label is needed
        // because this code runs inside the anonymous Variables object.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeString("slug", this@SingleFashionShowsQuery.slug)
            }
        }
    }

    /**
     * Holds a show's city as its __typename plus the CityDetails fragment. The fragment is read
     * from the same JSON object as __typename, not from a nested one. The default "City" only
     * applies when an instance is built by hand; the reader always supplies the value.
     */
    data class City(
        val __typename: String = "City",
        val fragments: Fragments
    ) {
        companion object {
            /**
             * Only index 0 is read or written, by invoke and marshaller.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * The !! throws a NullPointerException if the reply lacks __typename. Fragments.invoke
             * then reads from the same reader, so the fragment's fields come from this same
             * object.
             */
            operator fun invoke(reader: ResponseReader): City {
                return City(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            /**
             * Wraps invoke in a ResponseFieldMapper for code that needs a mapper object instead of
             * calling the operator directly.
             */
            fun Mapper(): ResponseFieldMapper<City> = ResponseFieldMapper.invoke {
                City(it)
            }
        }

        /**
         * Writes __typename, then passes the same writer into the fragment marshaller. That puts
         * the fragment's fields in the same output object as __typename, mirroring how invoke read
         * them.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        /**
         * Wraps the one fragment that a City selection spreads. The field is non-null, so a City
         * cannot exist without CityDetails.
         */
        data class Fragments(
            val cityDetails: CityDetails
        ) {
            companion object {
                /**
                 * A fragment field with no type conditions, so the reader applies it whatever the
                 * object's type is.
                 */
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                /**
                 * If the reader returns null for the fragment, !! throws a NullPointerException,
                 * and the whole parse fails instead of yielding a City without details.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        cityDetails = reader.readFragment<CityDetails>(RESPONSE_FIELDS[0]) { reader ->
                            CityDetails(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            /**
             * Delegates all of the fragment's output to the CityDetails marshaller.
             */
            fun marshaller() = ResponseFieldMarshaller {
                    it.writeFragment(cityDetails.marshaller())
                }
        }
    }

    /**
     * Same shape as City, but it carries the BrandDetail fragment; the brand's fields live in that
     * fragment type.
     */
    data class Brand(
        val __typename: String = "Brand",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Reads __typename and then the BrandDetail fragment from this same object; a missing
             * __typename throws at the !!.
             */
            operator fun invoke(reader: ResponseReader): Brand {
                return Brand(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper.invoke {
                Brand(it)
            }
        }

        /**
         * The field order matches invoke: __typename first, then the fragment's fields in the same
         * object.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val brandDetail: BrandDetail
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                /**
                 * A null BrandDetail from the reader makes the !! throw, so every non-null Brand
                 * carries a BrandDetail.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        brandDetail = reader.readFragment<BrandDetail>(RESPONSE_FIELDS[0]) { reader ->
                            BrandDetail(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            fun marshaller() = ResponseFieldMarshaller {
                    it.writeFragment(brandDetail.marshaller())
                }
        }
    }

    /**
     * Same City-style wrapper, holding the SeasonDetail fragment.
     */
    data class Season(
        val __typename: String = "Season",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Both the __typename !! and the fragment !! inside Fragments.invoke can throw if the
             * reply omits them.
             */
            operator fun invoke(reader: ResponseReader): Season {
                return Season(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper.invoke {
                Season(it)
            }
        }

        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val seasonDetail: SeasonDetail
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                /**
                 * An unconditional fragment read, so SeasonDetail is expected on every season
                 * object; a null throws at the !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        seasonDetail = reader.readFragment<SeasonDetail>(RESPONSE_FIELDS[0]) { reader ->
                            SeasonDetail(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            /**
             * Hands the same writer to SeasonDetail's marshaller so its fields sit beside
             * __typename.
             */
            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(seasonDetail.marshaller())
            }
        }
    }

    /**
     * The shared marshaller type for the possible members of the media union. In this file only
     * AsImage implements it.
     */
    interface PhotosToutMediaUnion {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * The show's lead media item. The default "MediaUnion" is only a constructor default; a parsed
     * value holds the concrete type name sent by the server, for example "Image". asImage is null
     * when the item is not an Image.
     */
    data class PhotosTout(
        val __typename: String = "MediaUnion",
        val asImage: AsImage?
    ) {
        companion object {
            /**
             * The second entry is a fragment field limited by a type condition to "Image". It
             * matches the ... on Image selection in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forFragment(
                    "__typename",
                    "__typename",
                    listOf(typeCondition(arrayOf("Image")))
                )
            )
            /**
             * No !! on the fragment read: a null from the reader is kept, leaving asImage null for
             * non-Image media, while __typename is still required.
             */
            operator fun invoke(reader: ResponseReader): PhotosTout {
                return PhotosTout(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    asImage = reader.readFragment<AsImage>(RESPONSE_FIELDS[1]) { reader ->
                        AsImage(reader)
                    }
                )
            }
            fun Mapper(): ResponseFieldMapper<PhotosTout> = ResponseFieldMapper.invoke {
                PhotosTout(it)
            }
        }

        /**
         * Writes __typename, then the Image fragment when present. writeFragment accepts the null
         * marshaller that results when asImage is null.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            // Copies the property into a local before the safe call, so the null check and the
            // marshaller call use one value.
            val `$asImage` = asImage
            it.writeFragment(`$asImage`?.marshaller())
        }
    }

    /**
     * The Image member of the union, read from the same JSON object as PhotosTout. Its url is
     * nullable because the field is declared optional.
     */
    data class AsImage(
        val __typename: String = "Image",
        val url: String?
    ) : PhotosToutMediaUnion {
        companion object {
            /**
             * Index 1 is marked optional (the true argument), which matches the nullable url
             * property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("url", "url", null, true, null)
            )
            /**
             * Only __typename is forced with !!. A missing or null url is kept as null.
             */
            operator fun invoke(reader: ResponseReader): AsImage {
                return AsImage(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    url = reader.readString(RESPONSE_FIELDS[1])
                )
            }
            fun Mapper(): ResponseFieldMapper<AsImage> = ResponseFieldMapper.invoke {
                AsImage(it)
            }
        }

        /**
         * Writes the two fields in the same order invoke reads them, passing null straight through
         * for a missing url.
         */
        override fun marshaller() = ResponseFieldMarshaller {
                it.writeString(
                    field = RESPONSE_FIELDS[0],
                    value = __typename
                )
                it.writeString(
                    field = RESPONSE_FIELDS[1],
                    value = url
                )
            }
    }

    /**
     * Same City-style wrapper, holding the ReviewDetails fragment for the show's review.
     */
    data class Review(
        val __typename: String = "Review",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Reads __typename with !! and then the required ReviewDetails fragment from the same
             * object.
             */
            operator fun invoke(reader: ResponseReader): Review {
                return Review(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Review> = ResponseFieldMapper.invoke {
                Review(it)
            }
        }

        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val reviewDetails: ReviewDetails
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                /**
                 * The fragment has no type condition and is forced with !!, so a review object
                 * without ReviewDetails data aborts the parse.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reviewDetails = reader.readFragment<ReviewDetails>(RESPONSE_FIELDS[0]) { reader ->
                            ReviewDetails(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            /**
             * The fragment writes its own fields, including any nested objects it holds.
             */
            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(reviewDetails.marshaller())
            }
        }
    }

    /**
     * One of five gallery wrappers (Collection, Atmosphere, Beauty, Detail, FrontRow) with the
     * same shape. Each holds a GalleryFragment and differs only in which Galleries key it is read
     * from, so a change to one usually belongs in all five.
     */
    data class Collection(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Reads the required __typename, then the GalleryFragment from this same object
             * through Fragments.invoke.
             */
            operator fun invoke(reader: ResponseReader): Collection {
                return Collection(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Collection> = ResponseFieldMapper.invoke {
                Collection(it)
            }
        }

        /**
         * __typename first, then the fragment's fields, written into the same object.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                /**
                 * GalleryFragment is required; a null from the reader throws at the !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        galleryFragment = reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { reader ->
                            GalleryFragment(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(galleryFragment.marshaller())
            }
        }
    }

    /**
     * The atmosphere gallery. Its type, fields and parsing match Collection.
     */
    data class Atmosphere(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Like Collection.invoke: both __typename and the fragment are required.
             */
            operator fun invoke(reader: ResponseReader): Atmosphere {
                return Atmosphere(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Atmosphere> = ResponseFieldMapper.invoke {
                Atmosphere(it)
            }
        }

        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                /**
                 * An unconditional fragment read with !!, the same as in every other gallery
                 * wrapper.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        galleryFragment = reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { reader ->
                            GalleryFragment(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(galleryFragment.marshaller())
            }
        }
    }

    /**
     * The beauty gallery. Its type, fields and parsing match Collection.
     */
    data class Beauty(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * A missing __typename or GalleryFragment throws; absence of the whole beauty object
             * is handled one level up, in Galleries.
             */
            operator fun invoke(reader: ResponseReader): Beauty {
                return Beauty(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Beauty> = ResponseFieldMapper.invoke {
                Beauty(it)
            }
        }

        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        galleryFragment = reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { reader ->
                            GalleryFragment(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(galleryFragment.marshaller())
            }
        }
    }

    /**
     * The detail gallery. Its type, fields and parsing match Collection.
     */
    data class Detail(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Reads __typename and then the GalleryFragment from the same reader, in that order.
             */
            operator fun invoke(reader: ResponseReader): Detail {
                return Detail(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<Detail> = ResponseFieldMapper.invoke {
                Detail(it)
            }
        }

        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        galleryFragment = reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { reader ->
                            GalleryFragment(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(galleryFragment.marshaller())
            }
        }
    }

    /**
     * The front-row gallery. Its type, fields and parsing match Collection.
     */
    data class FrontRow(
        val __typename: String = "FashionShowGallery",
        val fragments: Fragments
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("__typename", "__typename", null, false, null)
            )
            /**
             * Reads __typename and then the GalleryFragment from the same reader, in that order.
             */
            operator fun invoke(reader: ResponseReader): FrontRow {
                return FrontRow(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }
            fun Mapper(): ResponseFieldMapper<FrontRow> = ResponseFieldMapper.invoke {
                FrontRow(it)
            }
        }

        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            fragments.marshaller().marshal(it)
        }

        data class Fragments(
            val galleryFragment: GalleryFragment
        ) {
            companion object {
                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    forFragment("__typename", "__typename", null)
                )
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        galleryFragment = reader.readFragment<GalleryFragment>(RESPONSE_FIELDS[0]) { reader ->
                            GalleryFragment(reader)
                        }!!
                    )
                }
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke {
                    Fragments(it)
                }
            }

            fun marshaller() = ResponseFieldMarshaller {
                it.writeFragment(galleryFragment.marshaller())
            }
        }
    }

    /**
     * Groups the show's five galleries. Each one is optional, so a show may have any subset of
     * them, and the marshaller writes null for the absent ones.
     */
    data class Galleries(
        val __typename: String = "FashionShowGalleries",
        val collection: Collection?,
        val atmosphere: Atmosphere?,
        val beauty: Beauty?,
        val detail: Detail?,
        val frontRow: FrontRow?
    ) {
        companion object {
            /**
             * Index 0 is the required __typename. Indices 1 to 5 are optional objects in the same
             * order as the constructor properties.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forObject("collection", "collection", null, true, null),
                forObject("atmosphere", "atmosphere", null, true, null),
                forObject("beauty", "beauty", null, true, null),
                forObject("detail", "detail", null, true, null),
                forObject("frontRow", "frontRow", null, true, null)
            )
            /**
             * Each readObject runs its lambda on a reader scoped to that nested object. For
             * example, RESPONSE_FIELDS[3] is "beauty", so its sub-object goes to Beauty.invoke. A
             * null or absent object leaves the property null instead of throwing.
             */
            operator fun invoke(reader: ResponseReader): Galleries {
                return Galleries(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    collection = reader.readObject<Collection>(RESPONSE_FIELDS[1]) { reader -> Collection(reader) },
                    atmosphere = reader.readObject<Atmosphere>(RESPONSE_FIELDS[2]) { reader -> Atmosphere(reader) },
                    beauty = reader.readObject<Beauty>(RESPONSE_FIELDS[3]) { reader -> Beauty(reader) },
                    detail = reader.readObject<Detail>(RESPONSE_FIELDS[4]) { reader -> Detail(reader) },
                    frontRow = reader.readObject<FrontRow>(RESPONSE_FIELDS[5]) { reader -> FrontRow(reader) }
                )
            }
            fun Mapper(): ResponseFieldMapper<Galleries> = ResponseFieldMapper.invoke {
                Galleries(it)
            }
        }

        /**
         * For an absent gallery the safe call passes a null marshaller to writeObject. The write
         * order follows RESPONSE_FIELDS, so output keys keep the order used when reading.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            it.writeObject(
                RESPONSE_FIELDS[1],
                collection?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[2],
                atmosphere?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[3],
                beauty?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[4],
                detail?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[5],
                frontRow?.marshaller()
            )
        }
    }

    /**
     * The show's video. cneId is required and url is optional, matching the true and false flags
     * in RESPONSE_FIELDS.
     */
    data class Video(
        val __typename: String = "CNEVideoV2",
        val url: String?,
        val cneId: String
    ) {
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("url", "url", null, true, null),
                forString("cneId", "cneId", null, false, null)
            )
            /**
             * The !! on cneId throws if the reply omits it, even when the video object itself is
             * present.
             */
            operator fun invoke(reader: ResponseReader): Video {
                return Video(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    url = reader.readString(RESPONSE_FIELDS[1]),
                    cneId = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
            fun Mapper(): ResponseFieldMapper<Video> = ResponseFieldMapper.invoke {
                Video(it)
            }
        }

        /**
         * Writes the three scalar fields in the same index order invoke reads them.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            it.writeString(
                field = RESPONSE_FIELDS[1],
                value = url
            )
            it.writeString(
                field = RESPONSE_FIELDS[2],
                value = cneId
            )
        }
    }

    /**
     * The single fashion show returned by the query. __typename, title and slug are required.
     * Every nested object and url may be null, since their fields are declared optional.
     */
    data class FashionShowV2(
        val __typename: String = "FashionShowV2",
        val url: String?,
        val title: String,
        val slug: String,
        val city: City?,
        val brand: Brand?,
        val season: Season?,
        val photosTout: PhotosTout?,
        val review: Review?,
        val galleries: Galleries?,
        val video: Video?
    ) {
        companion object {
            /**
             * Indices 0 to 10 line up one-to-one with the constructor properties. For example,
             * index 7 is photosTout and index 9 is galleries, and invoke and marshaller both
             * depend on this order.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forString("__typename", "__typename", null, false, null),
                forString("url", "url", null, true, null),
                forString("title", "title", null, false, null),
                forString("slug", "slug", null, false, null),
                forObject("city", "city", null, true, null),
                forObject("brand", "brand", null, true, null),
                forObject("season", "season", null, true, null),
                forObject("photosTout", "photosTout", null, true, null),
                forObject("review", "review", null, true, null),
                forObject("galleries", "galleries", null, true, null),
                forObject("video", "video", null, true, null)
            )
            /**
             * The three !! calls make a missing __typename, title or slug abort the whole parse.
             * Each nested readObject yields null when its object is absent, and otherwise calls
             * that type's invoke on the sub-object.
             */
            operator fun invoke(reader: ResponseReader): FashionShowV2 {
                return FashionShowV2(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    url = reader.readString(RESPONSE_FIELDS[1]),
                    title = reader.readString(RESPONSE_FIELDS[2])!!,
                    slug = reader.readString(RESPONSE_FIELDS[3])!!,
                    city = reader.readObject<City>(RESPONSE_FIELDS[4]) { reader -> City(reader) },
                    brand = reader.readObject<Brand>(RESPONSE_FIELDS[5]) { reader -> Brand(reader) },
                    season = reader.readObject<Season>(RESPONSE_FIELDS[6]) { reader -> Season(reader) },
                    photosTout = reader.readObject<PhotosTout>(RESPONSE_FIELDS[7]) { reader -> PhotosTout(reader) },
                    review = reader.readObject<Review>(RESPONSE_FIELDS[8]) { reader -> Review(reader) },
                    galleries = reader.readObject<Galleries>(RESPONSE_FIELDS[9]) { reader -> Galleries(reader) },
                    video = reader.readObject<Video>(RESPONSE_FIELDS[10]) { reader -> Video(reader) }
                )
            }
            fun Mapper(): ResponseFieldMapper<FashionShowV2> = ResponseFieldMapper.invoke {
                FashionShowV2(it)
            }
        }

        /**
         * Mirrors invoke: four string writes, then seven object writes whose marshallers are null
         * when the object is absent.
         */
        fun marshaller() = ResponseFieldMarshaller {
            it.writeString(
                field = RESPONSE_FIELDS[0],
                value = __typename
            )
            it.writeString(
                field = RESPONSE_FIELDS[1],
                value = url
            )
            it.writeString(
                field = RESPONSE_FIELDS[2],
                value = title
            )
            it.writeString(
                field = RESPONSE_FIELDS[3],
                value = slug
            )
            it.writeObject(
                RESPONSE_FIELDS[4],
                city?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[5],
                brand?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[6],
                season?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[7],
                photosTout?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[8],
                review?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[9],
                galleries?.marshaller()
            )
            it.writeObject(
                RESPONSE_FIELDS[10],
                video?.marshaller()
            )
        }
    }

    /**
     * The root of the reply. It holds the one top-level field, which is null when the server
     * returns no show for the slug.
     */
    data class Data(
        val fashionShowV2: FashionShowV2?
    ) : Operation.Data {
        companion object {
            /**
             * The argument map tells the reader that the slug argument of fashionShowV2 is a
             * reference to the operation variable named "slug", not a literal. The value is
             * therefore taken from the query's variables when the field is resolved.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                forObject(
                    "fashionShowV2",
                    "fashionShowV2",
                    mapOf<String, Any>(
                        "slug" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "slug"
                        )
                    ),
                    true,
                    null
                )
            )
            /**
             * Descends into the fashionShowV2 object with a scoped reader; an absent or null show
             * gives Data(null) instead of an error.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    fashionShowV2 = reader.readObject<FashionShowV2>(RESPONSE_FIELDS[0]) { reader ->
                        FashionShowV2(reader)
                    }
                )
            }
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                Data(it)
            }
        }

        /**
         * Writes only the top-level field. A null show is written through a null marshaller.
         */
        override fun marshaller() = ResponseFieldMarshaller {
                it.writeObject(
                    RESPONSE_FIELDS[0],
                    fashionShowV2?.marshaller()
                )
            }
    }

    /**
     * Constants shared by every query instance. They are built once when the companion
     * initializes.
     */
    companion object {
        /**
         * The name "SingleFashionShows" matches the operation name declared at the top of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "SingleFashionShows"
        }
        /**
         * The raw string is trimmed with trimIndent and then minified once. ${'$'} emits a literal
         * dollar sign inside the Kotlin raw string, so ${'$'}slug becomes the GraphQL variable
         * $slug. Every fragment spread in the query body, plus ImageFields used by
         * GalleryFragment, is defined after it, so the document is complete on its own. The
         * selections must match the RESPONSE_FIELDS arrays, or the readers will find fields
         * missing.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        query SingleFashionShows(${'$'}slug: String!) {
          fashionShowV2(slug: ${'$'}slug) {
            __typename
            url
            title
            slug
            city {
              __typename
              ...CityDetails
            }
            brand {
              __typename
              ...BrandDetail
            }
            season {
              __typename
              ...SeasonDetail
            }
            photosTout {
              __typename
              ... on Image {
                url
              }
            }
            review {
              __typename
              ...ReviewDetails
            }
            galleries {
              __typename
              collection {
                __typename
                ... GalleryFragment
              }
              atmosphere {
                __typename
                ... GalleryFragment
              }
              beauty {
                __typename
                ... GalleryFragment
              }
              detail {
                __typename
                ... GalleryFragment
              }
              frontRow {
                __typename
                ... GalleryFragment
              }
            }
            video {
              __typename
              url
              cneId
            }
          }
        }
        fragment CityDetails on City {
          __typename
          name
        }
        fragment BrandDetail on Brand {
          __typename
          name
          slug
          designers {
            __typename
            name
          }
        }
        fragment SeasonDetail on Season {
          __typename
          name
          slug
          year
        }
        fragment ReviewDetails on Review {
          __typename
          body
          pubDate
          contributor {
            __typename
            author {
              __typename
              name
              photosTout {
                __typename
                ... on Image {
                  url
                }
              }
            }
          }
        }
        fragment GalleryFragment on FashionShowGallery {
          __typename
          title
          slides {
            __typename
            slide {
              __typename
              ...ImageFields
            }
          }
        }
        fragment ImageFields on Image {
          __typename
          id
          url
          resizedUrl(w: 300)
          caption
          credit
          width
          height
        }
        """.trimIndent()
        )
        /**
         * A fixed identifier returned by operationId(); nothing in this file computes it.
         */
        const val OPERATION_ID: String = ("292e85756191c5a0c3baac08d1e9dde33c754912a5fe33739aad64716facf1b1")
    }
}

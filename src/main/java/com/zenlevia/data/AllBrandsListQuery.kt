/*
 * Describes one GraphQL query that asks for up to `first` brands, each with the fields of the
 * BrandDetail fragment, and turns the JSON reply into nested Kotlin objects. The request body is
 * built from QUERY_DOCUMENT, OPERATION_ID and the variables object. Every parse overload feeds
 * SimpleOperationResponseParser, which calls responseFieldMapper() and then goes down Data,
 * AllBrands, Brand, Fragments and BrandDetail through one ResponseReader. Each level reads and
 * writes its values by index in its own RESPONSE_FIELDS array. Its marshaller writes those fields
 * back in the same order.
 */
package com.zenlevia.data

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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.zenlevia.content.fragment.BrandDetail
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Fetches the first [first] brands, each with its [BrandDetail] fragment.
 */
data class AllBrandsListQuery(val first: Int) : Query<AllBrandsListQuery.Data, AllBrandsListQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call from the enclosing `first`, so AllBrandsListQuery(20) yields
    // {"first": 20}, matching `$first` in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["first"] = first
      return result
    }

    // Writes the same `first` value as a GraphQL Int under the key "first" when the request body
    // is composed.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeInt("first", first)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * The ByteString overloads wrap their bytes in an okio Buffer, and the overloads without
   * adapters pass ScalarTypeAdapters.DEFAULT, so every parse path ends in this call.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the one without arguments send the full query text and turn automatic
   * persisted queries off; only the three-argument overload lets the caller choose both flags.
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

  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the same object because this query uses Data both as the parsed type and as the
   * wrapped type.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val allBrands: AllBrands?
  ) : Operation.Data {
    /**
     * A null allBrands is written as a null object under field 0 and not skipped.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], allBrands?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the `first` argument of allBrands to the operation variable named
       * "first", so its value comes from variables(); the `true` marks the field as nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("allBrands", "allBrands", mapOf<String, Any>(
            "first" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "first"
            )
          ), true, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        val allBrands = reader.readObject<AllBrands>(RESPONSE_FIELDS[0]) { reader ->
          AllBrands(reader)
        }
        return Data(
          allBrands = allBrands
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
      }
    }
  }

  data class AllBrands(
    val __typename: String = "AllBrandConnection",
    /**
     * One brand in the catalog
     */
    val brand: List<Brand?>?
  ) {
    /**
     * Writes __typename first and then the list; a null list element is written as a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeList(RESPONSE_FIELDS[1], brand) { value, listItemWriter ->
        value?.forEach { value_ ->
          listItemWriter.writeObject(value_?.marshaller())
        }
      }
    }

    companion object {
      /**
       * The list's response name "Brand" must match the `Brand` selection in QUERY_DOCUMENT, and
       * invoke and marshaller both use indexes 0 and 1 of this array.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("Brand", "Brand", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): AllBrands {
        // __typename is declared non-null, so a missing value throws a NullPointerException here
        // and does not pass null on.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads each element as a Brand object, and an element may be null.
        val brand = reader.readList<Brand>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<Brand> { reader ->
            Brand(reader)
          }
        }
        return AllBrands(
          __typename = __typename, 
          brand = brand
        )
      }

      fun Mapper(): ResponseFieldMapper<AllBrands> = ResponseFieldMapper { responseReader ->
        AllBrands(responseReader)
      }
    }
  }

  /**
   * One brand in the catalog
   */
  data class Brand(
    val __typename: String = "Brand",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields go into the same writer that received __typename, so BrandDetail's
     * values sit flat in the brand object and not in a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val brandDetail: BrandDetail
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(brandDetail.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // A missing BrandDetail makes the `!!` throw, so each non-null brand in the reply must
          // carry the fragment's fields.
          val brandDetail = reader.readFragment<BrandDetail>(RESPONSE_FIELDS[0]) { reader ->
            BrandDetail(reader)
          }!!
          return Fragments(
            brandDetail = brandDetail
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          Fragments(responseReader)
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The same reader is passed on to Fragments, so BrandDetail reads name, slug and designers
       * from the brand object that __typename was read from.
       */
      operator fun invoke(reader: ResponseReader): Brand {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments =
            Fragments(reader)
        return Brand(
          __typename = __typename, 
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Brand> = ResponseFieldMapper { responseReader ->
        Brand(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "594e7c057f84da11af8958b2e59531a2dab55b0add84049a2b1acd979b6a8dcd"

    /**
     * trimMargin strips the leading `|` characters, `${'$'}` gives a literal dollar sign so Kotlin
     * does not interpolate `$first`, and minify squeezes the text before it is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query AllBrandsList(${'$'}first: Int!) {
          |  allBrands(first: ${'$'}first) {
          |    __typename
          |    Brand {
          |      __typename
          |      ... BrandDetail
          |    }
          |  }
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
          """.trimMargin()
        )

    /**
     * Returns "AllBrandsList", the same name that follows `query` in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "AllBrandsList"
    }
  }
}

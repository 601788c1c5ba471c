/*
 * Describes a GraphQL query named Seasons, with no arguments, for the Apollo client. It sends a
 * minified query document and turns the JSON response into nested Data, AllSeasons and Season
 * objects. The parse overloads go through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data; Data reads allSeasons, which in turn reads each Season. Each
 * data class keeps a private RESPONSE_FIELDS array, and its reader and marshaller index that array
 * by position, so field order must agree across the array, the reads and the writes. Request
 * bodies are built by OperationRequestBodyComposer.
 */
package com.zenlevia.content

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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
 * Uses Operation.Variables as its variables type and always returns EMPTY_VARIABLES, since the
 * query document declares no arguments.
 */
class SeasonsQuery : Query<SeasonsQuery.Data, SeasonsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The data is passed through unchanged, so the wrapped and raw data types are the same.
   */
  override fun wrapData(data: SeasonsQuery.Data?) = data

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Builds Data from the root reader through Data's invoke operator.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source,
      this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the
   * parsing.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when no adapters are given; the ByteString overload
   * below does the same.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The two composers with fixed flags always include the full query text and pass
   * autoPersistQueries as false; only the three-argument overload lets the caller choose both.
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
  ): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The data returned in response to the GraphQL query.
   */
  data class Data(
    val allSeasons: AllSeasons?
  ) : Operation.Data {
    // Writes allSeasons back as an object, or as null when it is absent, using the AllSeasons
    // marshaller.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.allSeasons?.marshaller())
    }

    companion object {
      /**
       * The only field is nullable (the fourth argument is true), so a response without allSeasons
       * yields Data(null) rather than an error.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("allSeasons",
          "allSeasons", null, true, null))

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            allSeasons = readObject<AllSeasons>(RESPONSE_FIELDS[0]) { reader ->
              AllSeasons(reader)
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AllSeasons(
    val __typename: String = "AllSeasonConnection",
    val season: List<Season?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null list is written as null, and null entries inside it are written as null objects.
      writer.writeList(RESPONSE_FIELDS[1], season) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      /**
       * __typename is required while the Season list is optional; the response name "Season" must
       * match the capitalised selection in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forList("Season", "Season", null, true, null))

      operator fun invoke(reader: ResponseReader): AllSeasons = reader.run {
        AllSeasons(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            season = readList<Season>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Season> { reader ->
                Season(reader)
                    }
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<AllSeasons> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Season(
    val __typename: String = "Season",
    val id: String,
    val name: String,
    val year: Int,
    val slug: String,
    val featured: Boolean,
    val major: Boolean,
    val gMTPubDate: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast relies on index 1 being built with forCustomType; reordering the array would make
      // it fail at runtime.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeInt(RESPONSE_FIELDS[3], year)
      writer.writeString(RESPONSE_FIELDS[4], slug)
      writer.writeBoolean(RESPONSE_FIELDS[5], featured)
      writer.writeBoolean(RESPONSE_FIELDS[6], major)
      writer.writeString(RESPONSE_FIELDS[7], gMTPubDate)
    }

    companion object {
      /**
       * Every Season field is non-null (the fourth argument is false), matching the non-null
       * constructor parameters.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename",
          null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forString("name", "name", null, false, null),
          ResponseField.forInt("year", "year", null, false, null),
          ResponseField.forString("slug", "slug", null, false, null),
          ResponseField.forBoolean("featured", "featured", null, false, null),
          ResponseField.forBoolean("major", "major", null, false, null),
          ResponseField.forString("GMTPubDate", "GMTPubDate", null, false, null))

      /**
       * Each read ends in !!, so a null or missing value for any field throws NullPointerException
       * and aborts building this Season; a season whose year is null fails here instead of
       * producing an object.
       */
      operator fun invoke(reader: ResponseReader): Season = reader.run {
        Season(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
            name = readString(RESPONSE_FIELDS[2])!!,
            year = readInt(RESPONSE_FIELDS[3])!!,
            slug = readString(RESPONSE_FIELDS[4])!!,
            featured = readBoolean(RESPONSE_FIELDS[5])!!,
            major = readBoolean(RESPONSE_FIELDS[6])!!,
            gMTPubDate = readString(RESPONSE_FIELDS[7])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Season> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned as is by operationId().
     */
    const val OPERATION_ID: String =
        "598d0ed7f83314486fca8f69885da6db29cc7c677c105ddd6cfe3e7316ad4a49"

    /**
     * The text is trimmed at each | margin and then minified, so the string sent is a compact form
     * of the query.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query Seasons {
        |  allSeasons {
        |    __typename
        |    Season {
        |      __typename
        |      id
        |      name
        |      year
        |      slug
        |      featured
        |      major
        |      GMTPubDate
        |    }
        |  }
        |}
        """.trimMargin()
        )

    /**
     * Gives the operation the name "Seasons", which name() returns.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "Seasons"
    }
  }
}

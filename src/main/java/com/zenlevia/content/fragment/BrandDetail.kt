/*
 * Converts a GraphQL fragment on Brand between response readers and writers and the BrandDetail
 * data class. The companion's invoke reads each field in RESPONSE_FIELDS order and builds every
 * designers item through Designer's own invoke. marshaller writes the same fields back through the
 * same table, and Designer repeats this pattern for its two fields. Reading and writing both index
 * RESPONSE_FIELDS by position, so reordering that array changes both directions at once.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class BrandDetail(
  val __typename: String = "Brand",
  val name: String,
  val slug: String,
  val designers: List<Designer?>?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
	  writer.writeString(RESPONSE_FIELDS[0], __typename)
	  writer.writeString(RESPONSE_FIELDS[1], name)
	  writer.writeString(RESPONSE_FIELDS[2], slug)
	  // The list and its items are both nullable: when value is null the lambda iterates nothing,
	  // and a null item hands a null marshaller to writeObject.
	  writer.writeList(RESPONSE_FIELDS[3], designers) { value, listItemWriter -> value?.forEach {
	      listItemWriter.writeObject(it?.marshaller()) } }
  }

  data class Designer(
    val __typename: String = "Person",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
	    writer.writeString(RESPONSE_FIELDS[0], __typename)
	    writer.writeString(RESPONSE_FIELDS[1], name)
	  }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null)
      )

      /**
       * Each !! throws a NullPointerException when the reader yields null, which matches the
       * fields being declared non-optional.
       */
      operator fun invoke(reader: ResponseReader): Designer {
	     return Designer(
      __typename = reader.readString(RESPONSE_FIELDS[0])!!,
      name = reader.readString(RESPONSE_FIELDS[1])!!
    )
      }

      fun Mapper(): ResponseFieldMapper<Designer> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String =
        "fragment BrandDetail on Brand {\n" +
        "  __typename\n" +
        "  name\n" +
        "  slug\n" +
        "  designers {\n" +
        "    __typename\n" +
        "    name\n" +
        "  }\n" +
        "}"

    /**
     * Index order must match marshaller and invoke; only designers passes true as the optional
     * flag, so it alone may be absent.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("name", "name", null, false, null),
      ResponseField.forString("slug", "slug", null, false, null),
      ResponseField.forList("designers", "designers", null, true, null)
    )

    operator fun invoke(reader: ResponseReader): BrandDetail {
	    return BrandDetail(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          name = reader.readString(RESPONSE_FIELDS[1])!!,
          slug = reader.readString(RESPONSE_FIELDS[2])!!,
          designers = reader.readList(RESPONSE_FIELDS[3]) { list -> list.readObject<Designer> {
              Designer(it)} }
      )
    }

    /**
     * Wraps invoke so callers that expect a ResponseFieldMapper can parse this fragment.
     */
    fun Mapper(): ResponseFieldMapper<BrandDetail> = ResponseFieldMapper { invoke(it) }
  }
}

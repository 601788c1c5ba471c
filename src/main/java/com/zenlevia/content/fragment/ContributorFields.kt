/*
 * Maps the GraphQL fragment ContributorFields into nested Kotlin data classes and writes it back
 * out. Reading starts at the outer companion's invoke, which reads __typename and then the
 * optional contributor object. Contributor's invoke then reads a list of Author objects. Each
 * marshaller() walks the same tree in the same field order to write it. Each class keeps its own
 * RESPONSE_FIELDS array, where index 0 is always __typename and index 1 is the single payload
 * field.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class ContributorFields(
  val __typename: String = "Content",
  val contributor: Contributor?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // contributor?.marshaller() passes null when contributor is absent, which matches
      // RESPONSE_FIELDS[1] being declared optional.
      writer.writeObject(RESPONSE_FIELDS[1], contributor?.marshaller())
    }

  data class Contributor(
    val __typename: String = "ContributorRoles",
    val author: List<Author>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        // A null author list is written as null. Otherwise each element is written as an object
        // through Author's marshaller.
        writer.writeList(RESPONSE_FIELDS[1], author) { value, writer -> value?.forEach { writer.writeObject(it?.marshaller()) }  }
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forList("author", "author", null, true,
          null))

      operator fun invoke(reader: ResponseReader): Contributor {
          // The !! throws if the response lacks __typename, which RESPONSE_FIELDS[0] declares
          // non-optional.
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          val author = reader.readList<Author>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Author> { reader ->
              Author(reader)          }
          }?.map { it!! }
          return Contributor(
            __typename = __typename,
            author = author
          )        }

      fun Mapper(): ResponseFieldMapper<Contributor> = ResponseFieldMapper { reader ->
          Contributor(reader)      }          
    }
  }

  data class Author(
    val __typename: String = "Contributor",
    val name: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
          "__typename", null, false, null), ResponseField.forString("name", "name", null, false,
          null))

      operator fun invoke(reader: ResponseReader): Author {
          val __typename = reader.readString(RESPONSE_FIELDS[0])!!
          // name is declared non-optional, so a missing name throws here instead of building an
          // Author.
          val name = reader.readString(RESPONSE_FIELDS[1])!!
          return Author(
            __typename = __typename,
            name = name
          )        }

      fun Mapper(): ResponseFieldMapper<Author> = ResponseFieldMapper { reader ->
          Author(reader)      }          
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename",
        "__typename", null, false, null), ResponseField.forObject("contributor", "contributor",
        null, true, null))

    operator fun invoke(reader: ResponseReader): ContributorFields {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The lambda runs only when a contributor object is present. Otherwise contributor is left
        // null.
        val contributor = reader.readObject<Contributor>(RESPONSE_FIELDS[1]) { reader ->
          Contributor(reader)        }        
        return ContributorFields(
          __typename = __typename,
          contributor = contributor
        )      }

    fun Mapper(): ResponseFieldMapper<ContributorFields> = ResponseFieldMapper { reader ->
        ContributorFields(reader)      }          

    /**
     * Field names and nesting in this text must stay in step with the three RESPONSE_FIELDS arrays
     * and their invoke readers.
     */
    val FRAGMENT_DEFINITION: String = "fragment ContributorFields on Content {\n"+
        "  __typename\n"+
        "  contributor {\n"+
        "    __typename\n"+
        "    author {\n"+
        "      __typename\n"+
        "      name\n"+
        "    }\n"+
        "  }\n"+
        "}"  }

}

/*
 * Maps a GraphQL fragment on a slide's photo tout between Apollo response readers and writers and
 * Kotlin data classes. Reading starts at the outer invoke, which reads __typename and then the
 * nullable photosTout object. PhotosTout reads its own typename, the ClipFragment spread through
 * Fragments, and the Image inline fragment through AsImage. Marshalling walks the same tree, with
 * each level writing its own fields and handing nested ones to its children. Each class has a
 * private RESPONSE_FIELDS array, and its read and write code must index that array the same way.
 */
package com.zenlevia.content.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.zenlevia.content.type.CustomType

data class RunWayImageUrl(
          val __typename: String = "SlideInterface",
          val photosTout: PhotosTout?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
              writer ->
              writer.writeString(RESPONSE_FIELDS[0], this@RunWayImageUrl.__typename)
              // A null photosTout passes a null marshaller, so the object is written as null.
              writer.writeObject(RESPONSE_FIELDS[1], this@RunWayImageUrl.photosTout?.marshaller())
            }
          }

  /**
   * Holds the media's fields only when its runtime type matches the Image condition; otherwise
   * PhotosTout keeps asImage null.
   */
  data class AsImage(
        val __typename: String = "Image",
        val url: String?,
        val id: String
  ) : PhotosToutMediaUnion {
    override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
              writer ->
              writer.writeString(RESPONSE_FIELDS[0], this@AsImage.__typename)
              writer.writeString(RESPONSE_FIELDS[1], this@AsImage.url)
              // The id is a custom ID scalar, so the field has to be cast to CustomTypeField for
              // the custom read and write calls.
              writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, this@AsImage.id)
            }
          }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("url", "url", null, true, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null))

      operator fun invoke(reader: ResponseReader): RunWayImageUrl.AsImage {
              // __typename and id are declared non-optional and are asserted with !!, so a
              // response missing either throws; url is optional and may stay null.
              return RunWayImageUrl.AsImage(__typename = reader.readString(RESPONSE_FIELDS[0])!!, url = reader.readString(RESPONSE_FIELDS[1]), id = reader.readCustomType<String>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!)
            }

      fun Mapper(): ResponseFieldMapper<RunWayImageUrl.AsImage> {
              return ResponseFieldMapper {
                invoke(it)
              }
            }
    }
  }

  data class PhotosTout(
          val __typename: String = "MediaUnion",
          val fragments: Fragments,
          val asImage: AsImage?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
              return ResponseFieldMarshaller {
                writer ->
                writer.writeString(RESPONSE_FIELDS[0], this@PhotosTout.__typename)
                // The Fragments marshaller writes into this same writer, so the ClipFragment
                // fields land in the same object rather than a nested one.
                this@PhotosTout.fragments.marshaller().marshal(writer)
                // Passes a null marshaller when the media is not an Image.
                writer.writeFragment(this@PhotosTout.asImage?.marshaller())
              }
            }

    companion object {
      /**
       * The fragment entry at index 2 carries the Image type condition that gates the AsImage
       * read.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Image")))))

      operator fun invoke(reader: ResponseReader): RunWayImageUrl.PhotosTout {
              // Fragments is built from the same reader as this object, so the clip fields are
              // read from the same object.
              return RunWayImageUrl.PhotosTout(__typename = reader.readString(RESPONSE_FIELDS[0])!!, fragments = RunWayImageUrl.PhotosTout.Fragments(reader), asImage = reader.readFragment<RunWayImageUrl.AsImage>(RESPONSE_FIELDS[2]) { reader ->
                RunWayImageUrl.AsImage(reader)
              })
            }

      fun Mapper(): ResponseFieldMapper<RunWayImageUrl.PhotosTout> {
              return ResponseFieldMapper {
                invoke(it)
              }
            }
    }

    data class Fragments(
            val clipFragment: ClipFragment?
    ) {
      fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller {
                  writer -> writer.writeFragment(this@Fragments.clipFragment?.marshaller())
                }
              }

      companion object {
        /**
         * The Clip type condition means clipFragment is filled only for Clip media.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Clip")))))

        operator fun invoke(reader: ResponseReader): RunWayImageUrl.PhotosTout.Fragments {
                return RunWayImageUrl.PhotosTout.Fragments(clipFragment = reader.readFragment<ClipFragment>(RESPONSE_FIELDS[0]) { reader ->
                  ClipFragment.invoke(reader)
                })
              }

        fun Mapper(): ResponseFieldMapper<RunWayImageUrl.PhotosTout.Fragments> {
                return ResponseFieldMapper {
                  invoke(it)
                }
              }
      }
    }
  }

  interface PhotosToutMediaUnion {
            fun marshaller(): ResponseFieldMarshaller
          }

  companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("photosTout", "photosTout", null, true, null))
            /**
             * This is the query text sent for this fragment. Its selections must match the
             * RESPONSE_FIELDS arrays, or reading will look up fields that were never requested.
             */
            val FRAGMENT_DEFINITION: String = "fragment RunWayImageUrl on SlideInterface {\n"+
                  "  __typename\n"+
                  "  photosTout {\n"+
                  "    __typename\n"+
                  "    ... on Image {\n"+
                  "      url\n"+
                  "      id\n"+
                  "    }\n"+
                  "    ... ClipFragment\n"+
                  "  }\n"+
                  "}"

            /**
             * photosTout is declared optional, so a null value in the response gives a null
             * photosTout instead of calling the PhotosTout reader.
             */
            operator fun invoke(reader: ResponseReader): RunWayImageUrl = RunWayImageUrl(__typename = reader.readString(RESPONSE_FIELDS[0])!!, photosTout = reader.readObject<RunWayImageUrl.PhotosTout>(RESPONSE_FIELDS[1]) { reader -> RunWayImageUrl.PhotosTout(reader) })

            /**
             * Wraps invoke so Apollo can build this fragment from a response reader.
             */
            fun Mapper(): ResponseFieldMapper<RunWayImageUrl> {
              return ResponseFieldMapper {
                invoke(it)
              }
            }
          }
}

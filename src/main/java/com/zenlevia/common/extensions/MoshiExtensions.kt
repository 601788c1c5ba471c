/*
 * Generic Moshi helpers that each build a new Moshi instance with KotlinJsonAdapterFactory added
 * last, so built-in adapters take precedence and reflection covers the remaining Kotlin classes.
 * The reified T supplies the class at the call site. Only T's raw class is used, so any type
 * arguments of T itself are lost. The list variants wrap that class as List<T>. Parsing returns
 * null for a JSON null literal, and malformed input throws instead of returning null.
 */
package com.zenlevia.common.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

inline fun <reified T> fromJson(jsonString: String): T? {
    val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()
    val adapter = moshi.adapter(T::class.java)
    return adapter.fromJson(jsonString)
}

inline fun <reified T> fromJsonAsList(jsonString: String): List<T>? {
    val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    val type: Type = Types.newParameterizedType(List::class.java, T::class.java)
    val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
    return adapter.fromJson(jsonString)
}

inline fun <reified T> getMoshiAdapterForList(): JsonAdapter<List<T>> {
    val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    val type = Types.newParameterizedType(List::class.java, T::class.java)
    return moshi.adapter(type)
}

inline fun <reified T> getMoshiAdapter(): JsonAdapter<T> {
    val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    return moshi.adapter(T::class.java)
}

inline fun <reified T> serializeToJson(data: T): String {
    val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()
    val adapter = moshi.adapter(T::class.java)
    return adapter.toJson(data)
}

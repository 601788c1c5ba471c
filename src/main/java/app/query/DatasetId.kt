package app.query

/** The id of a dataset, the key of its query JSON in a [Result]. */
@JvmInline
value class DatasetId(val value: String)

package modelloading

/** A loader of one kind of model (a URI, an asset path) into data. */
interface JsonString

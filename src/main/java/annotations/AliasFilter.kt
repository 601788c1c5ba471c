package annotations

/** Takes the elements of an array argument that a visitor reports. */
interface AliasFilter

package aliasdb

/** The library's data-access object for stored aliases; the alias dependencies only hold it. */
interface AliasDao

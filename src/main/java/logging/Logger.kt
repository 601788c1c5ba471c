package logging

/** The library's logger; the alias dependencies only hold it. */
interface Logger

package modelloading

/** Loads local URIs through the fetchers [fetchers] makes. */
class ExperienceDispatcher(val fetchers: UriFetcherSource) : JsonString

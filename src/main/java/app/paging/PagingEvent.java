/*
 * Empty abstract base type shared by paging events, such as the next-page event.
 */
package app.paging;

public abstract class PagingEvent {}

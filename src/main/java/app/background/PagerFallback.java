package app.background;

/**
 * What a pager falls back to (carried by app.paging.PagerNext); it declares no members.
 */
public interface PagerFallback {}

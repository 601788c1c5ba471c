/*
 * Bundles the logger, event source and event DAO that ProcessedEventHandler reads from.
 */
package app.events

import dao.EventDao
import logging.Logger

class ProcessingContext(
    /**
     * Logger
     */
    @JvmField val logger: Logger,

    @JvmField val processedEventSource: io.reactivex.m_2<*>,

    /**
     * Event DAO
     */
    @JvmField val eventDao: EventDao
)

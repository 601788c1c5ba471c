/*
 * An immutable holder for optional headers, the content type to send and an optional charset.
 */
package app.contenttype

import ag.d_2
import ag.e_2
import dg.h_2

class ContentTypeConfig(val headers: h_2?, val contentTypeToSend: d_2, val charset: e_2?)

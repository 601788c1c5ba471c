/*
 * Interface that extends BaseCodec without declaring any methods of its own.
 */
package app.media2;

import channel.handler.BaseCodec;

public interface CodecCallback extends BaseCodec
{
}

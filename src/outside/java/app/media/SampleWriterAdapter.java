/*
 * Adapts an AliasLookupFunction as both consumer and mapper: consume hands each timed data block
 * to ExtractorUtil.consumeSamples together with the target's outputs.
 */
package app.media;

import app.consumer.SampleConsumer;
import app.extractor.ExtractorUtil;
import app.function.ValueMapper;
import app.util.HedSerializer;

public final class SampleWriterAdapter implements ValueMapper, SampleConsumer {
    public final AliasLookupFunction target;

    public SampleWriterAdapter(AliasLookupFunction aliasLookupFunction) {
        this.target = aliasLookupFunction;
    }

    @Override
    public void consume(long timeUs, HedSerializer data) {
        ExtractorUtil.consumeSamples(timeUs, data, target.outputs);
    }

    @Override
    public Object apply(Object obj) {
        // apply returns its argument unchanged once it has been cast to TrackInfo.
        TrackInfo track = (TrackInfo) obj;
        return track;
    }
}

package unnamed;

import com.bumptech.glide.RequestBuilder;

/**
 * Request builder typed by its transcode type.
 *
 * @param <TranscodeType> the transcode type.
 */
public final class TypedRequestBuilder<TranscodeType>
        extends RequestBuilder<TranscodeType> {
    TypedRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }
}

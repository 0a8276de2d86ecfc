package unnamed;

/**
 * Request builder typed by its transcode type.
 *
 * @param <TranscodeType> the transcode type.
 */
public final class TypedRequestBuilder<TranscodeType>
        extends BaseRequestBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}

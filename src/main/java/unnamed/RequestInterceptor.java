package unnamed;

import android.content.Context;

/**
 * Request hook that ApiClient creates for its client, which does not add it.
 */
public class RequestInterceptor {
    private final Context context;

    /**
     * Keeps the context that ApiClient passes for the life of this object.
     */
    public RequestInterceptor(Context context) {
        this.context = context;
    }
}

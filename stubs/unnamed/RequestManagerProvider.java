// Stand-in for Glide's RequestManagerRetriever: a library remnant, only its Factory is named.
package unnamed;

import android.content.Context;

final class RequestManagerProvider {
    private RequestManagerProvider() {
    }

    interface Factory {
        ImageRequestManager createRequestManager(
                ImageLoader imageLoader, RequestLifecycle lifecycle, ManagerTreeNode treeNode, Context context);
    }
}

// Stand-in for Glide's generated GlideRequests: a library remnant, no job reaches it.
package unnamed;

import android.content.Context;

final class AppRequestManager extends ImageRequestManager {
    AppRequestManager(ImageLoader imageLoader, RequestLifecycle lifecycle, ManagerTreeNode treeNode, Context context) {
        super(imageLoader, lifecycle, treeNode, context);
    }
}

// Stand-in for Glide's RequestManager: a library remnant, no job reaches it.
package unnamed;

import android.content.Context;

class ImageRequestManager {
    ImageRequestManager(ImageLoader imageLoader, RequestLifecycle lifecycle, ManagerTreeNode treeNode, Context context) {
    }
}

package unnamed;

import android.content.Context;

/**
 * Every request manager it creates is an AppRequestManager.
 */
final class RequestManagerFactory implements RequestManagerProvider.Factory {
    @Override
    public ImageRequestManager createRequestManager(
            ImageLoader glide, RequestLifecycle lifecycle, ManagerTreeNode treeNode, Context context) {
        return new AppRequestManager(glide, lifecycle, treeNode, context);
    }
}

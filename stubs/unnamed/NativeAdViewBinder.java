// Stand-in for the cross-promotion SDK's NativeAdViewBinder: the view ids of an ad layout.
package unnamed;

public final class NativeAdViewBinder {
    int titleId;
    int iconId;
    int adChoicesId;
    int mediaId;
    int callToActionId;
    int bodyId;

    private NativeAdViewBinder() {
    }

    public static final class Builder {
        private final NativeAdViewBinder binder = new NativeAdViewBinder();

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder iconId(int id) {
            binder.iconId = id;
            return this;
        }

        public Builder adChoicesId(int id) {
            binder.adChoicesId = id;
            return this;
        }

        public Builder mediaId(int id) {
            binder.mediaId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder bodyId(int id) {
            binder.bodyId = id;
            return this;
        }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}

// Stand-in for the cross-promotion SDK's AdViewBinder: the view ids of an ad layout.
package unnamed;

public final class AdViewBinder {
    int titleId;
    int iconId;
    int adChoiceId;
    int mediaId;
    int callToActionId;
    int bodyId;

    private AdViewBinder() {
    }

    public static final class Builder {
        private final AdViewBinder binder = new AdViewBinder();

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder iconId(int id) {
            binder.iconId = id;
            return this;
        }

        public Builder adChoiceId(int id) {
            binder.adChoiceId = id;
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

        public AdViewBinder build() {
            return binder;
        }
    }
}

/*
 * Builds the application component through a builder that insists on an ApplicationModule: build
 * throws IllegalStateException if none was set, and the setter passes its argument through a null
 * check. The component copies the module out of the builder during construction.
 */
package unnamed;

public final class AppComponentImpl implements AppComponent {
    private ApplicationModule applicationModule;

    private AppComponentImpl(AppComponentBuilder builder) {

        initialize(builder);

    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }


    private void initialize(final AppComponentBuilder builder) {

        this.applicationModule = builder.applicationModule;

    }

    public static final class AppComponentBuilder {
        private ApplicationModule applicationModule;

        private AppComponentBuilder() {
        }

        public AppComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(
                    ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }

        /**
         * Returns the same builder so the setter and build can be chained.
         */
        public AppComponentBuilder applicationModule(ApplicationModule applicationModule) {
            //noinspection ConstantConditions
            this.applicationModule = Preconditions.requireNonNull(applicationModule);
            return this;
        }
    }
}

/*
 * Dependency wiring: a builder demands an AppComponent, then the factory hands out injectors bound
 * to one activity or fragment module. Each inject call builds fresh presenters and adapters,
 * pulling a Context from the module, and writes them into the target's fields through the
 * per-screen injector helpers. Nothing is cached, so injecting the same screen twice yields new
 * instances each time. Context lookups go through Preconditions.requireNonNull, so for fragments
 * the host activity read at injection time matters.
 */
package unnamed;

import com.jalnorex.callrecorder.features.main.Activity.MainActivity;
import com.jalnorex.callrecorder.features.main.Activity.PlayActivity;
import com.jalnorex.callrecorder.features.main.Activity.SettingActivity;
import com.jalnorex.callrecorder.features.main.Adapter.AllAdapter;
import com.jalnorex.callrecorder.features.main.allcalls.AllFragment;
import com.jalnorex.callrecorder.features.main.important.ImportantFragment;
import com.jalnorex.callrecorder.features.main.main.MainFragment;

public final class ComponentFactoryImpl implements ComponentFactory {

    private ComponentFactoryImpl(FactoryBuilder builder) {
    }

    public static FactoryBuilder builder() {
        return new FactoryBuilder();
    }

    @Override
    public ActivityInjector activityInjector(ActivityModule activityModule) {
        return new ActivityInjectorImpl(activityModule);
    }

    @Override
    public FragmentInjector fragmentInjector(FragmentModule fragmentModule) {
        return new FragmentInjectorImpl(fragmentModule);
    }

    public static final class FactoryBuilder {
        private AppComponent appComponent;

        private FactoryBuilder() {
        }

        /**
         * Throws IllegalStateException when appComponent was never set, so every factory comes
         * from a builder that received one.
         */
        public ComponentFactory build() {
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ComponentFactoryImpl(this);
        }

        /**
         * Passes the argument through Preconditions.requireNonNull and returns the builder for
         * chaining.
         */
        public FactoryBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.requireNonNull(appComponent);
            return this;
        }
    }

    /**
     * Injector scoped to one ActivityModule; every Context-taking presenter it creates gets that
     * module's activity.
     */
    final class ActivityInjectorImpl implements ActivityInjector {
        private final ActivityModule module;

        private ActivityInjectorImpl(ActivityModule activityModule) {


            // The module is null-checked once here, so the create methods can dereference it
            // directly.
            module = Preconditions.requireNonNull(activityModule);

        }

        /**
         * Builds a new PlayerPresenter on every call; the Context comes from the module's activity
         * via ActivityContextProvider.
         */
        private PlayerPresenter createPlayer() {
            return new PlayerPresenter(

                ActivityContextProvider.provideContext(module)

            );
        }

        /**
         * Same Context source as createPlayer; only the presenter type differs.
         */
        private SettingsPresenter createSettingsPresenter() {
            return new SettingsPresenter(

                ActivityContextProvider.provideContext(module)

            );
        }

        /**
         * MainPresenter takes no Context, so it is constructed directly instead of through the
         * module.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivityInjector.injectPresenter(instance, new MainPresenter());

            return instance;
        }

        /**
         * A PlayActivity receives a freshly created PlayerPresenter each time it is injected.
         */
        private PlayActivity injectPlayActivity(PlayActivity instance) {
            PlayActivityInjector.injectPresenter(instance, createPlayer());

            return instance;
        }

        private SettingActivity injectSettingActivity(SettingActivity instance) {
            SettingActivityInjector.injectSettingPresenter(instance, createSettingsPresenter());

            return instance;
        }

        /**
         * The public overloads delegate to the private helpers, which return the instance; those
         * return values are dropped here.
         */
        @Override
        public void inject(MainActivity mainActivity) {
            injectMainActivity(mainActivity);
        }

        @Override
        public void inject(PlayActivity playActivity) {
            injectPlayActivity(playActivity);
        }

        @Override
        public void inject(SettingActivity settingActivity) {
            injectSettingActivity(settingActivity);
        }
    }

    /**
     * Injector scoped to one FragmentModule; the Context it hands out is the fragment's host
     * activity, read anew for each presenter or adapter it creates.
     */
    final class FragmentInjectorImpl implements FragmentInjector {
        private final FragmentModule fragmentModule;

        private FragmentInjectorImpl(FragmentModule fragmentModule) {

            this.fragmentModule = Preconditions.requireNonNull(fragmentModule);

        }

        /**
         * AllFragment's presenter; the Context is looked up at the moment of creation, not when
         * the injector was made.
         */
        private RecordingPresenter createAllPresenter() {
            return new RecordingPresenter(

                FragmentContextProvider.provideContext(fragmentModule)

            );
        }

        /**
         * Shared by the AllFragment and ImportantFragment paths; each call creates a separate
         * AllAdapter.
         */
        private AllAdapter createAdapter() {
            return new AllAdapter(

                FragmentContextProvider.provideContext(fragmentModule)

            );
        }

        /**
         * The presenter is set before the adapter, and each performs its own Context lookup
         * against the fragment module.
         */
        private AllFragment injectAllFragment(AllFragment instance) {
            AllFragmentInjector.setPresenter(instance, createAllPresenter());
            AllFragmentInjector.setAdapter(instance, createAdapter());

            return instance;
        }

        /**
         * ImportantFragment gets RecordsPresenter, which lists recordings from ImportantStore,
         * together with the same adapter type that AllFragment uses.
         */
        private ImportantFragment injectImportantFragment(ImportantFragment instance) {
            ImportantFragmentInjector.setPresenter(instance, createRecordsPresenter());
            ImportantFragmentInjector.setAdapter(instance, createAdapter());

            return instance;
        }

        /**
         * MainFragment gets a SettingPresenter built without a Context, so this path never reads
         * the fragment module.
         */
        private MainFragment injectMainFragment(MainFragment instance) {
            MainFragmentInjector.setPresenter(instance, new SettingPresenter());

            return instance;
        }

        /**
         * Same Context source as createAllPresenter; only the presenter type differs.
         */
        private RecordsPresenter createRecordsPresenter() {
            return new RecordsPresenter(

                FragmentContextProvider.provideContext(fragmentModule)

            );
        }

        @Override
        public void inject(AllFragment instance) {
            injectAllFragment(instance);
        }

        @Override
        public void inject(ImportantFragment instance) {
            injectImportantFragment(instance);
        }

        @Override
        public void inject(MainFragment instance) {
            injectMainFragment(instance);
        }
    }

}

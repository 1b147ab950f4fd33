/*
 * Builds the app's dependency graph as nested components: application, activity-retained,
 * activity, fragment and view model, each made through its own builder. The application component
 * keeps one memoizing provider per shared service, and each one wraps a SwitchingProvider whose
 * integer id picks the factory step. Create methods assemble objects by reading other providers.
 * Child components hold a reference to the application component and use its providers and create
 * methods directly. So a memoized service is the same object in every scope, while a create-method
 * result is new on each call. The builder must supply the context module before build, and the
 * constructor fills every provider before any injection.
 */
package com.telmeno.explore;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.network.NetworkMonitor;
import app.network.UnsupportedVersionHandler;
import app.di2.ApiClientModule;
import app.di2.ClientServiceModule;
import app.di2.CoroutineContextModule;
import app.di2.DateAwareClientModule;
import app.di2.NetworkServiceModule;
import app.di2.StatisticsClientModule;
import app.di2.ViewModelModule;
import app.prefs.PreferencesStore;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
 import com.telmeno.explore.carcontrol_core.VehicleHolder;
import com.telmeno.explore.common.StatisticsManager;
import com.telmeno.explore.common.UserDimensionsContainer;
import com.telmeno.explore.model.ServiceBookingFactory;
import com.telmeno.explore.network.clients.ApolloMicroMomentRepository;
import com.telmeno.explore.network.clients.AuthClient;
 import com.telmeno.explore.network.clients.BatteryClient;
import com.telmeno.explore.network.clients.BuyClient;
import com.telmeno.explore.network.clients.CarControlClient;
import com.telmeno.explore.network.clients.ServiceBookingClient2;
 import com.telmeno.explore.network.clients.ClimateClient;
import com.telmeno.explore.network.clients.LegalClient;
import com.telmeno.explore.network.clients.NetworkClient;
import com.telmeno.explore.network.clients.SpacesClient;
import com.telmeno.explore.network.clients.SupportRequestClient;
import com.telmeno.explore.network.clients.TranslationsClient;
import com.telmeno.explore.network.clients.WorkshopClient2;
import com.telmeno.explore.ui.MainActivity;
import com.telmeno.explore.ui.MainActivityFieldSetter;
import com.telmeno.explore.ui.buy.BuyFragment;
import com.telmeno.explore.ui.car.BatteryScheduleFragment;
import com.telmeno.explore.ui.car.BatteryScheduleFragmentMembersInjector;
import com.telmeno.explore.ui.car.CarControlMainFragment;
import com.telmeno.explore.ui.car.CarControlMainFragmentMembersInjector;
import com.telmeno.explore.ui.car.ClimateTimerDetailFragment;
import com.telmeno.explore.ui.car.ClimateTimerDetailFragmentMembersInjector;
import com.telmeno.explore.ui.car.ClimateTimersFragment;
import com.telmeno.explore.ui.car.ClimateTimersFragmentMembersInjector;
import com.telmeno.explore.ui.car.pairing.CarAliasStore;
import com.telmeno.explore.ui.chat.ChatClient;
import com.telmeno.explore.ui.chat.ChatFragment;
import com.telmeno.explore.ui.chat.ChatFragmentFieldInjector;
import com.telmeno.explore.ui.chat.ChatViewModel;
import com.telmeno.explore.ui.chat.ChatViewModelKeys;
import com.telmeno.explore.ui.feed.FeedFragment;
import com.telmeno.explore.ui.feed.MicroMomentGalleryFragment;
import com.telmeno.explore.ui.spaces.SpacesCheckinFragment;
import com.telmeno.explore.ui.support.TelmenoAssistanceFragment;
import com.telmeno.explore.ui.you.YouFragment;
import com.telmeno.explore.utils.JwtUserInfoProvider;
import com.telmeno.explore.utils.DateAndTimeFormatter;
import com.telmeno.explore.viewmodels.BatteryViewModel;
import com.telmeno.explore.viewmodels.BatteryViewModelKey;
import com.telmeno.explore.viewmodels.BuyViewModel;
import com.telmeno.explore.viewmodels.BuyViewModelKey;
 import com.telmeno.explore.viewmodels.ClimateViewModel;
import com.telmeno.explore.viewmodels.ClimateViewModelKey;
import com.telmeno.explore.viewmodels.LegalViewModel;
import com.telmeno.explore.viewmodels.LegalViewModelKey;
import com.telmeno.explore.viewmodels.LocaleViewModel;
import com.telmeno.explore.viewmodels.LocaleViewModelKey;
import com.telmeno.explore.viewmodels.MicroMomentViewModel;
import com.telmeno.explore.viewmodels.MicroMomentViewModelKey;
import com.telmeno.explore.viewmodels.TelmenoAssistanceViewModel;
import com.telmeno.explore.viewmodels.TelmenoAssistanceViewModelKey;
import com.telmeno.explore.viewmodels.ServiceBookingViewModel;
import com.telmeno.explore.viewmodels.ServiceBookingViewModelKey;
import com.telmeno.explore.viewmodels.SpacesViewModel;
import com.telmeno.explore.viewmodels.SpacesViewModelKey;
import com.telmeno.explore.viewmodels.SupportViewModel;
import com.telmeno.explore.viewmodels.SupportViewModelKey;
import com.telmeno.explore.viewmodels.TranslationViewModel;
import com.telmeno.explore.viewmodels.TranslationViewModelKey;
import com.telmeno.explore.viewmodels.UserViewModel;
import com.telmeno.explore.viewmodels.UserViewModelKey;

import java.util.Map;
import java.util.Set;

public final class TelmenoAppComponent extends BaseService {
    private Provider<ApolloMicroMomentRepository> micromomentClientProvider;
    private Provider<BatteryClient> batteryClientProvider;
    private Provider<BuyClient> buyClientProvider;
    private Provider<CarControlClient> carControlClientProvider;
    /**
     * Holds the VehicleHolder from id 5. createCarControlClient passes it twice, so both of those
     * arguments are one instance, and the battery and climate view models get that same object.
     */
    private Provider<VehicleHolder> carControlCoreProvider;
    private Provider<ChatClient> chatClientProvider;
    /**
     * Source of the Application and Context that every create method passes on. It is set once in
     * the constructor.
     */
    private final ApplicationContextModule applicationModule;
    private Provider<ClimateClient> climateClientProvider;
    private Provider<NetworkClient> networkClientProvider;
    /**
     * Holds the NetworkMonitor from id 6. MainActivity's navigator field is its only reader here.
     */
    private Provider<NetworkMonitor> notificationProvider;
    /**
     * Holds the UnsupportedVersionHandler from id 3. The same instance goes to NetworkClient, to
     * the application and to MainActivity's tracker field.
     */
    private Provider<UnsupportedVersionHandler> userSessionProvider;
    private Provider<StatisticsManager> statisticsManagerProvider;
    private Provider<UserDimensionsContainer> userDimensionsProvider;
    private Provider<LegalClient> legalClientProvider;
    /**
     * Alias of this, handed to providers and child builders; it is the same object as this.
     */
    private final TelmenoAppComponent self = this;

    /**
     * Holds the TranslationsClient from id 15, read only by createTranslationViewModel.
     */
    private Provider<TranslationsClient> trackingClientProvider;
    private Provider<ServiceBookingFactory> serviceBookingFactoryProvider;
    /**
     * Holds the SupportRequestClient from id 13. SupportViewModel and TelmenoAssistanceViewModel
     * both receive this one instance.
     */
    private Provider<SupportRequestClient> assistanceClientProvider;

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Reachable only through AppComponentBuilder.build, which has already rejected a missing
     * module. The module is stored before initialize runs, so create methods triggered later can
     * read it.
     */
    private TelmenoAppComponent(ApplicationContextModule applicationModuleParam) {
        this.applicationModule = applicationModuleParam;
        initialize(this.applicationModule);
    }

    // Application-wide bindings are created lazily once and then reused.
    private void initialize(final ApplicationContextModule applicationModuleParam) {
        // Ids do not follow assignment order: statistics is id 0 but is wrapped second. Nothing is
        // created in this method, so the order of these lines has no effect. Each id must match
        // the case in SwitchingProvider.get that yields the field's type; for example, id 1
        // constructs a UserDimensionsContainer. A wrong id surfaces as a ClassCastException where
        // the value is used.
        this.userDimensionsProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 1));
        this.statisticsManagerProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 0));
        this.userSessionProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 3));
        this.networkClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 2));
        this.carControlCoreProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 5));
        this.carControlClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 4));
        this.notificationProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 6));
        this.batteryClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 7));
        this.buyClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 8));
        this.chatClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 9));
        this.climateClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 10));
        this.legalClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 11));
        this.micromomentClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 12));
        this.assistanceClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 13));
        this.serviceBookingFactoryProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 14));
        this.trackingClientProvider = DoubleCheck.provider(new SwitchingProvider(this.self, 15));
    }

    /**
     * The first get on each provider builds that object and its dependencies. For example,
     * statisticsManagerProvider.get() runs id 0, createStatisticsManager, which reads
     * userDimensionsProvider (id 1, a new container that is then cached) and makes a new
     * PreferencesStore. The following networkClientProvider.get() (id 2) reuses the cached
     * manager. createAuthClient makes its own PreferencesStore, so the application's store field
     * and the AuthClient's store are different objects.
     */
    private TelmenoApplication injectTelmenoApplication(TelmenoApplication instance) {
        TelmenoApplicationInjector.setStatisticsManager(instance, this.statisticsManagerProvider.get());
        TelmenoApplicationInjector.setNetworkClient(instance, this.networkClientProvider.get());
        TelmenoApplicationInjector.setUnsupportedVersionHandler(instance, this.userSessionProvider.get());
        TelmenoApplicationInjector.setPreferencesStore(instance, createPreferencesStore());
        TelmenoApplicationInjector.setAuthClient(instance, createAuthClient());
        TelmenoApplicationInjector.setCarControlClient(instance, this.carControlClientProvider.get());
        return instance;
    }

    @Override
    public void inject(TelmenoApplication telmenoApplication) {
        injectTelmenoApplication(telmenoApplication);
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each retained component it builds has its own
        // lifecycle provider. Only the application-level providers are shared between retained
        // components.
        return new ActivityRetainedComponentBuilder(this.self);
    }

    public static final class AppComponentBuilder {
        private ApplicationContextModule applicationModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder applicationModule(ApplicationContextModule applicationModule) {
            // Null is rejected here with a NullPointerException rather than later at build.
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public BaseService build() {
            // Throws IllegalStateException if applicationModule was never called; the module is
            // the only requirement.
            Preconditions.checkBuilderRequirement(this.applicationModule, ApplicationContextModule.class);
            return new TelmenoAppComponent(this.applicationModule);
        }
    }

    /**
     * Casts the factory result to T without a check, so only the id-to-field pairing in initialize
     * keeps the types right. The id alone drives get.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
        private final TelmenoAppComponent component;
        private final int id;

        SwitchingProvider(TelmenoAppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        // Creates the binding selected by id.
        @Override
        public T get() {
            // Ids 1, 3, 5, 7, 10 and 14 construct objects with no dependencies. The rest call
            // create methods that may read other memoized providers, so one get can build a chain:
            // id 4 makes the alias store and preferences and pulls ids 5, 2 and 1. initialize
            // assigns only ids 0 through 15; any other id throws an AssertionError carrying that
            // id.
            switch (this.id) {
                case 0:
                    return (T) this.component.createStatisticsManager();
                case 1:
                    return (T) new UserDimensionsContainer();
                case 2:
                    return (T) this.component.createNetworkClient();
                case 3:
                    return (T) new UnsupportedVersionHandler();
                case 4:
                    return (T) this.component.createCarControlClient();
                case 5:
                    return (T) new VehicleHolder();
                case 6:
                    return (T) this.component.createNetworkMonitor();
                case 7:
                    return (T) new BatteryClient();
                case 8:
                    return (T) this.component.createBuyClient();
                case 9:
                    return (T) this.component.createChatClient();
                case 10:
                    return (T) new ClimateClient();
                case 11:
                    return (T) this.component.createLegalClient();
                case 12:
                    return (T) this.component.createApolloMicroMomentRepository();
                case 13:
                    return (T) this.component.createSupportRequestClient();
                case 14:
                    return (T) new ServiceBookingFactory();
                case 15:
                    return (T) this.component.createTranslationsClient();
                default:
                    throw new AssertionError(this.id);
            }
        }
    }

    /**
     * Built through StatisticsClientModule's factory, with a new PreferencesStore and a new
     * JwtUserInfoProvider on every call. The network client, statistics manager and user
     * dimensions are the shared instances. It is called for the application's injection and for
     * each UserViewModel, so those AuthClient objects are all distinct.
     */
    private AuthClient createAuthClient() {
        return StatisticsClientModule.provideStatisticsClient(
                createPreferencesStore(), this.networkClientProvider.get(),
                this.statisticsManagerProvider.get(), this.userDimensionsProvider.get(), new JwtUserInfoProvider());
    }

    /**
     * Reached only through id 8, so its PreferencesStore belongs to the single cached BuyClient.
     */
    private BuyClient createBuyClient() {
        return new BuyClient(
                this.networkClientProvider.get(),
                this.statisticsManagerProvider.get(),
                createPreferencesStore());
    }

    private CarControlClient createCarControlClient() {
        // Only id 4 calls this, so the alias store and PreferencesStore it creates belong to the
        // one cached CarControlClient. The network client and user dimensions are the shared
        // instances.
        return new CarControlClient(createCarAliasStore(),
                this.carControlCoreProvider.get(), this.carControlCoreProvider.get(),
                createPreferencesStore(),
                this.networkClientProvider.get(),
                this.userDimensionsProvider.get());
    }

    /**
     * Only id 9 calls this, and the cached result goes to both ChatViewModel and UserViewModel.
     */
    private ChatClient createChatClient() {
        return new ChatClient(this.networkClientProvider.get(), this.statisticsManagerProvider.get());
    }

    /**
     * Not memoized: ServiceBookingViewModel and UserViewModel each get their own
     * ServiceBookingClient2 around the shared NetworkClient.
     */
    private ServiceBookingClient2 createClientService() {
        return ClientServiceModule.provideClientService(this.networkClientProvider.get());
    }

    private LegalClient createLegalClient() {
        return new LegalClient(
                this.networkClientProvider.get(),
                createPreferencesStore());
    }

    /**
     * Only id 2 calls this, so its formatter and PreferencesStore last as long as the one
     * NetworkClient. It reads the id 3 and id 0 providers, which initialize has already filled.
     * Neither of their factories reads networkClientProvider, so building it does not recurse.
     */
    private NetworkClient createNetworkClient() {
        return new NetworkClient(createDateAndTimeFormatter(),
                this.userSessionProvider.get(),
                this.statisticsManagerProvider.get(),
                createPreferencesStore(),
                NetworkServiceModule.provideNetworkService(),
                ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.applicationModule));
    }

    /**
     * Only id 6 calls this, passing the Application object from the module.
     */
    private NetworkMonitor createNetworkMonitor() {
        return new NetworkMonitor(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.applicationModule));
    }

    private ApolloMicroMomentRepository createApolloMicroMomentRepository() {
        return new ApolloMicroMomentRepository(
                this.networkClientProvider.get(), this.statisticsManagerProvider.get());
    }

    /**
     * Uses provideContext where most other create methods use provideApplication. Every call
     * returns a new store, so no two consumers share a PreferencesStore object.
     */
    private PreferencesStore createPreferencesStore() {
        return new PreferencesStore(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationModule));
    }

    /**
     * A new client for each SpacesViewModel; only the NetworkClient inside it is shared.
     */
    private SpacesClient createSpacesClient() {
        return new SpacesClient(this.networkClientProvider.get());
    }

    /**
     * Reading userDimensionsProvider here creates the UserDimensionsContainer before the manager
     * on first use. That container is the same one CarControlClient and AuthClient receive.
     */
    private StatisticsManager createStatisticsManager() {
        return new StatisticsManager(
                ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.applicationModule),
                createPreferencesStore(),
                this.userDimensionsProvider.get());
    }

    private SupportRequestClient createSupportRequestClient() {
        return new SupportRequestClient(this.networkClientProvider.get(), this.statisticsManagerProvider.get(), createPreferencesStore());
    }

    /**
     * Its API client comes from ApiClientModule, not from the shared NetworkClient.
     */
    private TranslationsClient createTranslationsClient() {
        return new TranslationsClient(ApiClientModule.provideApiClient());
    }

    /**
     * A new client for each ServiceBookingViewModel, pairing the shared NetworkClient with a fresh
     * formatter.
     */
    private WorkshopClient2 createWorkshopClient2() {
        return DateAwareClientModule.provideDateAwareClient(this.networkClientProvider.get(), createDateAndTimeFormatter());
    }

    private CarAliasStore createCarAliasStore() {
        return new CarAliasStore(createPreferencesStore());
    }

    /**
     * Every call builds a new formatter from the Application, so each fragment and client that
     * asks for one gets its own.
     */
    private DateAndTimeFormatter createDateAndTimeFormatter() {
        return new DateAndTimeFormatter(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.applicationModule));
    }

    /**
     * Takes no inputs, so build has no requirement to fail. It only ties the new retained
     * component to this application component.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final TelmenoAppComponent component;

        private ActivityRetainedComponentBuilder(TelmenoAppComponent component) {
            this.component = component;
        }

        @Override
        public BaseFragment build() {
            return new ActivityRetainedComponentImpl(this.component);
        }
    }

    /**
     * Holds one memoized ActivityRetainedLifecycle per instance. Activity and view-model
     * components built from the same retained component therefore see one lifecycle object.
     */
    private static final class ActivityRetainedComponentImpl extends BaseFragment {
        private Provider<ActivityRetainedLifecycle> lifecycleProvider;
        private final TelmenoAppComponent component;
        private final ActivityRetainedComponentImpl self = this;

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(this.component, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through id 0, and later calls return that same
            // object.
            return this.lifecycleProvider.get();
        }

        private ActivityRetainedComponentImpl(TelmenoAppComponent component) {
            this.component = component;
            initialize();
        }

        private void initialize() {
            // id 0 is the only id this provider's switch handles. The lifecycle is created on
            // first demand, not here.
            this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider(this.component, this.self, 0));
        }

        private static final class SwitchingProvider<T> implements Provider<T> {
            private final int id;

            SwitchingProvider(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent, int id) {
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * build throws IllegalStateException unless activity was first called with a non-null
     * Activity.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private Activity activity;
        private final TelmenoAppComponent component;
        private final ActivityRetainedComponentImpl retainedComponent;

        private ActivityComponentBuilder(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent) {
            this.component = component;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public BaseActivity build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.component, this.retainedComponent, this.activity);
        }
    }

    private static final class ActivityComponentImpl extends BaseActivity {
        private final ActivityComponentImpl self = this;
        private final TelmenoAppComponent component;
        private final ActivityRetainedComponentImpl retainedComponent;

        private ActivityComponentImpl(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent, Activity activity) {
            this.component = component;
            this.retainedComponent = retainedComponent;
        }

        /**
         * The navigator field receives the shared NetworkMonitor and the tracker field the shared
         * UnsupportedVersionHandler. The preferences field gets a new store on each activity
         * injection.
         */
        private MainActivity injectMainActivity2(MainActivity instance) {
            MainActivityFieldSetter.setPreferences(instance, this.component.createPreferencesStore());
            MainActivityFieldSetter.setStatisticsManager(instance, this.component.statisticsManagerProvider.get());
            MainActivityFieldSetter.setNavigator(instance, this.component.notificationProvider.get());
            MainActivityFieldSetter.setTracker(instance, this.component.userSessionProvider.get());
            return instance;
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(this.component, this.retainedComponent, this.self);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory on every call from the Application, the key set and a new
            // ViewModelComponentBuilder bound to this activity's retained component. View-model
            // components created through it therefore share that retained component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule), viewModelKeys(), new ViewModelComponentBuilder(this.component, this.retainedComponent));
        }

        public Set<String> viewModelKeys() {
            // Six fixed keys plus the seven-element array give 13 keys, covering the same 13 view
            // models that getHiltViewModelMap supplies. ImmutableSet.of keeps only one copy of any
            // repeated key.
            return ImmutableSet.of(BatteryViewModelKey.getKey(), BuyViewModelKey.getKey(), ChatViewModelKeys.getChatViewModelKey(), ClimateViewModelKey.getKey(), LegalViewModelKey.getKey(), LocaleViewModelKey.getKey(),
                    new String[]{MicroMomentViewModelKey.getKey(), TelmenoAssistanceViewModelKey.getKey(), ServiceBookingViewModelKey.getKey(), SpacesViewModelKey.getKey(), SupportViewModelKey.getKey(), TranslationViewModelKey.getKey(), UserViewModelKey.getKey()});
        }
    }

    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final TelmenoAppComponent component;
        /**
         * Holds the SavedStateHandle given to savedStateHandle; build refuses to run until it is
         * set.
         */
        private SavedStateHandle lifecycleOwner;
        private final ActivityRetainedComponentImpl retainedComponent;

        private ViewModelComponentBuilder(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent) {
            this.component = component;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public BaseReceiver build() {
            // Throws IllegalStateException when savedStateHandle was never called.
            Preconditions.checkBuilderRequirement(this.lifecycleOwner, SavedStateHandle.class);
            return new ViewModelComponentImpl(this.component, this.retainedComponent, this.lifecycleOwner);
        }
    }

    private static final class ViewModelComponentImpl extends BaseReceiver {
        private Provider<BatteryViewModel> batteryViewModelProvider;
        private Provider<BuyViewModel> buyViewModelProvider;
        private Provider<ChatViewModel> chatViewModelProvider;
        private Provider<ClimateViewModel> climateViewModelProvider;
        private Provider<LegalViewModel> legalViewModelProvider;
        private Provider<LocaleViewModel> localeViewModelProvider;
        private Provider<MicroMomentViewModel> microMomentViewModelProvider;
        private Provider<TelmenoAssistanceViewModel> telmenoAssistanceViewModelProvider;
        private Provider<ServiceBookingViewModel> serviceBookingViewModelProvider;
        private Provider<SpacesViewModel> spacesViewModelProvider;
        private Provider<SupportViewModel> supportViewModelProvider;
        private Provider<TranslationViewModel> translationViewModelProvider;
        private Provider<UserViewModel> userViewModelProvider;
        private final ViewModelComponentImpl self = this;
        private final TelmenoAppComponent component;
        private final ActivityRetainedComponentImpl retainedComponent;

        private ViewModelComponentImpl(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent, SavedStateHandle lifecycleOwner) {
            this.component = component;
            this.retainedComponent = retainedComponent;
            initialize(lifecycleOwner);
        }

        // View models are not cached; each request creates a new instance.
        private void initialize(final SavedStateHandle lifecycleOwner) {
            // Each provider receives this component, so its create method runs against the
            // application component when get is called. Ids 0 through 12 here must match the cases
            // in the nested SwitchingProvider.
            this.batteryViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 0);
            this.buyViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 1);
            this.chatViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 2);
            this.climateViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 3);
            this.legalViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 4);
            this.localeViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 5);
            this.microMomentViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 6);
            this.telmenoAssistanceViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 7);
            this.serviceBookingViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 8);
            this.spacesViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 9);
            this.supportViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 10);
            this.translationViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 11);
            this.userViewModelProvider = new SwitchingProvider(this.component, this.retainedComponent, this.self, 12);
        }

        /**
         * Battery client, vehicle holder and statistics manager are the cached application
         * instances; only the view model itself is new.
         */
        private BatteryViewModel createBatteryViewModel() {
            return new BatteryViewModel(this.component.batteryClientProvider.get(),
                    this.component.carControlCoreProvider.get(),
                    this.component.statisticsManagerProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule));
        }

        private BuyViewModel createBuyViewModel() {
            return new BuyViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.buyClientProvider.get());
        }

        private ChatViewModel createChatViewModel() {
            return new ChatViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.chatClientProvider.get());
        }

        private ClimateViewModel createClimateViewModel() {
            // The coroutine context provider comes from CoroutineContextModule on each creation.
            // The vehicle holder is the same one the battery view model and car control client
            // use.
            return new ClimateViewModel(CoroutineContextModule.provideCoroutineContextProvider(),
                    this.component.climateClientProvider.get(),
                    this.component.statisticsManagerProvider.get(),
                    this.component.carControlCoreProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule));
        }

        private LegalViewModel createLegalViewModel() {
            return new LegalViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.legalClientProvider.get());
        }

        private LocaleViewModel createLocaleViewModel() {
            // Takes its API client straight from ApiClientModule instead of through the memoized
            // TranslationsClient.
            return new LocaleViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule), ApiClientModule.provideApiClient());
        }

        private MicroMomentViewModel createMicroMomentViewModel() {
            return new MicroMomentViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.micromomentClientProvider.get());
        }

        private TelmenoAssistanceViewModel createTelmenoAssistanceViewModel() {
            return new TelmenoAssistanceViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.assistanceClientProvider.get());
        }

        private ServiceBookingViewModel createServiceBookingViewModel() {
            // ServiceBookingClient2 and WorkshopClient2 are built fresh for each view model, while
            // the ServiceBookingFactory is the cached id 14 instance.
            return new ServiceBookingViewModel(this.component.createClientService(),
                    this.component.createWorkshopClient2(),
                    this.component.serviceBookingFactoryProvider.get(),
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule));
        }

        private SpacesViewModel createSpacesViewModel() {
            // Both the PreferencesStore and the SpacesClient are new for each view model.
            return new SpacesViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.createPreferencesStore(),
                    this.component.createSpacesClient());
        }

        private SupportViewModel createSupportViewModel() {
            // Receives the same SupportRequestClient as TelmenoAssistanceViewModel.
            return new SupportViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.assistanceClientProvider.get());
        }

        private TranslationViewModel createTranslationViewModel() {
            return new TranslationViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.trackingClientProvider.get());
        }

        private UserViewModel createUserViewModel() {
            // Builds a new AuthClient and ServiceBookingClient2 for each view model, while the
            // ChatClient is the one ChatViewModel also gets.
            return new UserViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.applicationModule),
                    this.component.createAuthClient(),
                    ViewModelModule.provideViewModel(),
                    this.component.createClientService(),
                    this.component.chatClientProvider.get());
        }

        // Keys are the fully qualified view model class names.
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Returns a new map on each call, but the values are the providers made once in
            // initialize. The raw (Provider) casts are needed because, under Java generics, a
            // Provider of a subtype is not a Provider<ViewModel>. build throws
            // IllegalArgumentException if two puts share a key; the expected size of 13 matches
            // the entries.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(13)
                    .put("com.telmeno.explore.viewmodels.BatteryViewModel", (Provider) this.batteryViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.BuyViewModel", (Provider) this.buyViewModelProvider)
                    .put("com.telmeno.explore.ui.chat.ChatViewModel", (Provider) this.chatViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.ClimateViewModel", (Provider) this.climateViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.LegalViewModel", (Provider) this.legalViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.LocaleViewModel", (Provider) this.localeViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.MicroMomentViewModel", (Provider) this.microMomentViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.TelmenoAssistanceViewModel", (Provider) this.telmenoAssistanceViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.ServiceBookingViewModel", (Provider) this.serviceBookingViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.SpacesViewModel", (Provider) this.spacesViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.SupportViewModel", (Provider) this.supportViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.TranslationViewModel", (Provider) this.translationViewModelProvider)
                    .put("com.telmeno.explore.viewmodels.UserViewModel", (Provider) this.userViewModelProvider)
                    .build();
        }

        /**
         * Keeps only the view model component. Its ids 0 through 12 follow the order used in
         * initialize, and any other id throws an AssertionError.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final ViewModelComponentImpl viewModelComponent;
            private final int id;

            SwitchingProvider(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent, ViewModelComponentImpl viewModelComponent, int id) {
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public T get() {
                switch (this.id) {
                    case 0:
                        return (T) this.viewModelComponent.createBatteryViewModel();
                    case 1:
                        return (T) this.viewModelComponent.createBuyViewModel();
                    case 2:
                        return (T) this.viewModelComponent.createChatViewModel();
                    case 3:
                        return (T) this.viewModelComponent.createClimateViewModel();
                    case 4:
                        return (T) this.viewModelComponent.createLegalViewModel();
                    case 5:
                        return (T) this.viewModelComponent.createLocaleViewModel();
                    case 6:
                        return (T) this.viewModelComponent.createMicroMomentViewModel();
                    case 7:
                        return (T) this.viewModelComponent.createTelmenoAssistanceViewModel();
                    case 8:
                        return (T) this.viewModelComponent.createServiceBookingViewModel();
                    case 9:
                        return (T) this.viewModelComponent.createSpacesViewModel();
                    case 10:
                        return (T) this.viewModelComponent.createSupportViewModel();
                    case 11:
                        return (T) this.viewModelComponent.createTranslationViewModel();
                    case 12:
                        return (T) this.viewModelComponent.createUserViewModel();
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * build throws IllegalStateException unless fragment was given a non-null Fragment. The result
     * is linked to the activity component that created this builder.
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private Fragment fragment;
        private final TelmenoAppComponent component;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;

        private FragmentComponentBuilder(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
            this.component = component;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public BaseScreen build() {
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponentImpl(this.component, this.retainedComponent, this.activityComponent, this.fragment);
        }
    }

    /**
     * Injects fields into fragments from the application component. The assistance, buy, check-in,
     * feed, gallery and you fragments have empty inject methods, so they receive nothing here.
     */
    private static final class FragmentComponentImpl extends BaseScreen {
        private final TelmenoAppComponent component;
        private final ActivityComponentImpl activityComponent;

        private FragmentComponentImpl(TelmenoAppComponent component, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent, Fragment fragment) {
            this.component = component;
            this.activityComponent = activityComponent;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity component, so a fragment gets the same key set and
            // retained component as its activity, though as a new factory object on each call.
            return this.activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectAssistanceFragment(TelmenoAssistanceFragment telmenoAssistanceFragment) {
        }

        @Override
        public void injectBuyFragment(BuyFragment buyFragment) {
        }

        private BatteryScheduleFragment injectBatteryScheduleFragment2(BatteryScheduleFragment instance) {
            // The statistics manager is the shared instance; the formatter is new for this
            // fragment.
            BatteryScheduleFragmentMembersInjector.setStatisticsManager(instance, this.component.statisticsManagerProvider.get());
            BatteryScheduleFragmentMembersInjector.setDateAndTimeFormatter(instance, this.component.createDateAndTimeFormatter());
            return instance;
        }

        @Override
        public void injectBatteryScheduleFragment(BatteryScheduleFragment batteryScheduleFragment) {
            injectBatteryScheduleFragment2(batteryScheduleFragment);
        }

        private CarControlMainFragment injectCarControlMainFragment2(CarControlMainFragment instance) {
            // As for the battery schedule fragment, this fragment gets its own formatter and the
            // shared statistics manager.
            CarControlMainFragmentMembersInjector.setDateAndTimeFormatter(instance, this.component.createDateAndTimeFormatter());
            CarControlMainFragmentMembersInjector.setStatisticsManager(instance, this.component.statisticsManagerProvider.get());
            return instance;
        }

        @Override
        public void injectCarControlMainFragment(CarControlMainFragment carControlMainFragment) {
            injectCarControlMainFragment2(carControlMainFragment);
        }

        @Override
        public void injectCheckinFragment(SpacesCheckinFragment spacesCheckinFragment) {
        }

        @Override
        public void injectClimateTimersFragment(ClimateTimersFragment climateTimersFragment) {
            injectClimateTimersFragment2(climateTimersFragment);
        }

        private ClimateTimersFragment injectClimateTimersFragment2(ClimateTimersFragment instance) {
            // Each climate timers fragment gets its own formatter and the shared statistics
            // manager.
            ClimateTimersFragmentMembersInjector.setDateAndTimeFormatter(instance, this.component.createDateAndTimeFormatter());
            ClimateTimersFragmentMembersInjector.setStatisticsManager(instance, this.component.statisticsManagerProvider.get());
            return instance;
        }

        @Override
        public void injectClimateTimerDetailFragment(ClimateTimerDetailFragment climateTimerDetailFragment) {
            injectClimateTimerDetailFragment2(climateTimerDetailFragment);
        }

        private ClimateTimerDetailFragment injectClimateTimerDetailFragment2(ClimateTimerDetailFragment instance) {
            // The detail fragment receives the same two dependencies, again with a fresh formatter
            // per injection.
            ClimateTimerDetailFragmentMembersInjector.setDateAndTimeFormatter(instance, this.component.createDateAndTimeFormatter());
            ClimateTimerDetailFragmentMembersInjector.setStatisticsManager(instance, this.component.statisticsManagerProvider.get());
            return instance;
        }

        private ChatFragment injectChatFragment2(ChatFragment instance) {
            // The statistics manager is the only field the chat fragment receives.
            ChatFragmentFieldInjector.injectStatisticsManager(instance, this.component.statisticsManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(ChatFragment chatFragment) {
            injectChatFragment2(chatFragment);
        }

        @Override
        public void inject(FeedFragment feedFragment) {
        }

        @Override
        public void inject(MicroMomentGalleryFragment microMomentGalleryFragment) {
        }

        @Override
        public void injectYouFragment(YouFragment youFragment) {
        }
    }
}

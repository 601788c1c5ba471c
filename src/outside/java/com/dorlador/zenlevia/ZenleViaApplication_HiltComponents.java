/*
 * Declares the dependency-injection component tree for the application, using Dagger with Hilt's
 * Android component interfaces. SingletonC is the root and holds the application-wide modules.
 * ActivityRetainedC and ServiceC hang directly under it. ViewModelC and ActivityC hang under
 * ActivityRetainedC, ViewC and FragmentC under ActivityC, and ViewWithFragmentC under FragmentC. A
 * parent reaches each child through a small builder module. That module names the child as a
 * subcomponent and binds its concrete Builder to the matching Hilt builder interface, so Hilt's
 * component managers can build children without knowing these class names.
 */
package com.dorlador.zenlevia;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.dorlador.zenlevia.di.ApolloClientModule;
import com.dorlador.zenlevia.di.ApplicationModule;
import com.dorlador.zenlevia.di.AuthenticatorModule;
import com.dorlador.zenlevia.di.CommonModule;
import com.dorlador.zenlevia.di.CoroutineDispatcherModule;
import com.dorlador.zenlevia.di.DatabaseModule;
import com.dorlador.zenlevia.di.DatasourceModule;
import com.dorlador.zenlevia.di.MapperModule;
import com.dorlador.zenlevia.di.MetGalaModule;
import com.dorlador.zenlevia.di.ProfileModule;
import com.dorlador.zenlevia.di.RemoteConfigModule;
import com.dorlador.zenlevia.di.RepositoryModule;
import com.dorlador.zenlevia.di.RetrofitModule;
import com.dorlador.zenlevia.di.SharedCollectionGalleryModule;
import com.dorlador.zenlevia.di.SharedPreferenceModule;
import com.dorlador.zenlevia.signin.SignInActivity_GeneratedInjector;
import com.dorlador.zenlevia.worker.BoardsWorker_HiltModule;
import com.dorlador.zenlevia.worker.DownloadWorker_HiltModule;
import com.dorlador.zenlevia.worker.FileWorker_HiltModule;
import com.zenlevia.allshows.SeasonsViewModel_HiltModules;
import com.zenlevia.analyticstracker.AnalyticsModule;
import com.zenlevia.collectiondetail.CollectionDetailViewModel_HiltModules;
import com.zenlevia.collectiondetail.multiselect.CollectionMultiSelectViewModel_HiltModules;
import com.zenlevia.featuredshows.FeaturedShowsFragment_GeneratedInjector;
import com.zenlevia.featuredshows.FeaturedShowsViewModel_HiltModules;
import com.zenlevia.intro.SplashFragment_GeneratedInjector;
import com.zenlevia.intro.SplashViewModel_HiltModules;
import com.zenlevia.latestshows.LatestShowsFragment_GeneratedInjector;
import com.zenlevia.latestshows.LatestShowsViewModel_HiltModules;
import com.zenlevia.lightbox.LightBoxViewModel_HiltModules;
import com.zenlevia.moodboards.board.BoardsViewModel_HiltModules;
import com.zenlevia.moodboards.boarddetail.BoardDetailViewModel_HiltModules;
import com.zenlevia.moodboards.createBoard.CreateBoardViewModel_HiltModules;
import com.zenlevia.moodboards.deleteBoard.DeleteBoardViewModel_HiltModules;
import com.zenlevia.moodboards.deleteBookmarks.DeleteBookmarksViewModel_HiltModules;
import com.zenlevia.moodboards.savedBoard.UpdateBoardViewModel_HiltModules;
import com.zenlevia.onboarding.OnBoadringFragment_GeneratedInjector;
import com.zenlevia.onboarding.OnBoadringViewModel_HiltModules;
import com.zenlevia.onboarding.WelcomeScreenFragment_GeneratedInjector;
import com.zenlevia.profile.ProfileViewModel_HiltModules;
import com.zenlevia.profile.changeappearance.ChangeAppearanceViewModel_HiltModules;
import com.zenlevia.profile.editprofile.EditProfileViewModel_HiltModules;
import com.zenlevia.profile.sharefeedback.ShareFeedbackViewModel_HiltModules;
import com.zenlevia.reggate.RegGateFragment_GeneratedInjector;
import com.zenlevia.search.designers.DesignerViewModel_HiltModules;
import com.zenlevia.signin.SignInViewModel_HiltModules;
import com.zenlevia.snapchattryon.cameraandgallery.CameraFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.cameraandgallery.CameraViewModel_HiltModules;
import com.zenlevia.snapchattryon.cameraandgallery.PermissionsFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.cameraandgallery.UploadAvatarFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.cameraandgallery.UploadAvatarViewModel_HiltModules;
import com.zenlevia.snapchattryon.looksavatars.SnapChatLooksAndAvatarsFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.looksavatars.SnapChatLooksAndAvatarsViewModel_HiltModules;
import com.zenlevia.snapchattryon.onboarding.SnapChatTryOnOnBoardingFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.onboarding.SnapchatTryOnBoardingViewModel_HiltModules;
import com.zenlevia.snapchattryon.onboarding.TermAndConditionFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.saveandshare.SnapChatSaveAndShareFragment_GeneratedInjector;
import com.zenlevia.snapchattryon.saveandshare.SnapChatSaveAndShareViewModel_HiltModules;
import com.zenlevia.streetstyle.StreetStyleViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components, and is never instantiated.
 */
public final class ZenleViaApplication_HiltComponents {
  /**
   * The constructor is private, so the holder class cannot be created.
   */
  private ZenleViaApplication_HiltComponents() {
  }

  /**
   * Installed in SingletonC, so ServiceC becomes a child of the singleton graph.
   * ServiceComponentManager can then ask for a ServiceComponentBuilder and receive
   * ServiceC.Builder.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, this makes ActivityRetainedC its child. It exposes
   * ActivityRetainedC.Builder as the ActivityRetainedComponentBuilder that SingletonC's entry
   * point hands out.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ViewModelC shares the activity-retained scope above
   * it rather than a single activity's.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is built beneath the retained component and
   * can see its bindings, including the ViewModel key set.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views that are not attached to a fragment get a ViewC built from
   * their activity's component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC can see activity-level bindings and, through them,
   * retained and singleton ones.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view created inside a fragment gets a component that can see the
   * fragment's bindings as well as the activity's.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * The leaf of the fragment branch, with no modules of its own and no child builders. Everything
   * it provides comes from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Besides building ViewWithFragmentC, this component implements one injector interface for each
   * injected fragment. A fragment that needs field injection must appear in this implements list,
   * or it has no injection method on this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, FeaturedShowsFragment_GeneratedInjector, SplashFragment_GeneratedInjector, LatestShowsFragment_GeneratedInjector, OnBoadringFragment_GeneratedInjector, WelcomeScreenFragment_GeneratedInjector, RegGateFragment_GeneratedInjector, CameraFragment_GeneratedInjector, PermissionsFragment_GeneratedInjector, UploadAvatarFragment_GeneratedInjector, SnapChatLooksAndAvatarsFragment_GeneratedInjector, SnapChatTryOnOnBoardingFragment_GeneratedInjector, TermAndConditionFragment_GeneratedInjector, SnapChatSaveAndShareFragment_GeneratedInjector {
    /**
     * Builder type that FragmentCBuilderModule binds to FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf component for views attached directly to an activity, with no modules and no children.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder type that ViewCBuilderModule binds to ViewComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each BindsModule contributes one ViewModel into a map keyed by a String, and
   * HiltViewModelFactory reads that map through ViewModelFactoriesEntryPoint. Two different types
   * share the simple name SeasonsViewModel, so the one from the search package is written fully
   * qualified. Each ViewModel listed here also has its KeyModule in ActivityRetainedC, and the two
   * lists must stay paired when a ViewModel is added or removed.
   */
  @Subcomponent(
      modules = {
          BoardDetailViewModel_HiltModules.BindsModule.class,
          BoardsViewModel_HiltModules.BindsModule.class,
          CameraViewModel_HiltModules.BindsModule.class,
          ChangeAppearanceViewModel_HiltModules.BindsModule.class,
          CollectionDetailViewModel_HiltModules.BindsModule.class,
          CollectionMultiSelectViewModel_HiltModules.BindsModule.class,
          CreateBoardViewModel_HiltModules.BindsModule.class,
          DeleteBoardViewModel_HiltModules.BindsModule.class,
          DeleteBookmarksViewModel_HiltModules.BindsModule.class,
          DesignerViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          FeaturedShowsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LatestShowsViewModel_HiltModules.BindsModule.class,
          LightBoxViewModel_HiltModules.BindsModule.class,
          OnBoadringViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SeasonsViewModel_HiltModules.BindsModule.class,
          com.zenlevia.search.seasons.SeasonsViewModel_HiltModules.BindsModule.class,
          ShareFeedbackViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SnapChatLooksAndAvatarsViewModel_HiltModules.BindsModule.class,
          SnapChatSaveAndShareViewModel_HiltModules.BindsModule.class,
          SnapchatTryOnBoardingViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StreetStyleViewModel_HiltModules.BindsModule.class,
          UpdateBoardViewModel_HiltModules.BindsModule.class,
          UploadAvatarViewModel_HiltModules.BindsModule.class,
          ZenleViaViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Builder type that ViewModelCBuilderModule binds to ViewModelComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Creates the view and fragment child components and supplies activity-level ViewModel factory
   * wiring. It implements one injector interface for each of the three injected activities.
   */
  @Subcomponent(
      modules = {
          ViewCBuilderModule.class,
          FragmentCBuilderModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HiltWrapper_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, SplashActivity_GeneratedInjector, ZenleViaActivity_GeneratedInjector, SignInActivity_GeneratedInjector {
    // Builder type that ActivityCBuilderModule binds to ActivityComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each KeyModule adds one ViewModel class name to a String set held at this level, so the set
   * outlives configuration changes. The set is listed in a different order from the BindsModules
   * in ViewModelC, which does not matter because these are set and map contributions. The same 28
   * ViewModels appear in both lists.
   */
  @Subcomponent(
      modules = {
          ViewModelCBuilderModule.class,
          ZenleViaViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          BoardDetailViewModel_HiltModules.KeyModule.class,
          BoardsViewModel_HiltModules.KeyModule.class,
          CameraViewModel_HiltModules.KeyModule.class,
          ChangeAppearanceViewModel_HiltModules.KeyModule.class,
          SeasonsViewModel_HiltModules.KeyModule.class,
          com.zenlevia.search.seasons.SeasonsViewModel_HiltModules.KeyModule.class,
          ShareFeedbackViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SnapChatLooksAndAvatarsViewModel_HiltModules.KeyModule.class,
          SnapChatSaveAndShareViewModel_HiltModules.KeyModule.class,
          SnapchatTryOnBoardingViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StreetStyleViewModel_HiltModules.KeyModule.class,
          UpdateBoardViewModel_HiltModules.KeyModule.class,
          UploadAvatarViewModel_HiltModules.KeyModule.class,
          CollectionDetailViewModel_HiltModules.KeyModule.class,
          CollectionMultiSelectViewModel_HiltModules.KeyModule.class,
          CreateBoardViewModel_HiltModules.KeyModule.class,
          DeleteBoardViewModel_HiltModules.KeyModule.class,
          DeleteBookmarksViewModel_HiltModules.KeyModule.class,
          DesignerViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          FeaturedShowsViewModel_HiltModules.KeyModule.class,
          LatestShowsViewModel_HiltModules.KeyModule.class,
          LightBoxViewModel_HiltModules.KeyModule.class,
          OnBoadringViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Builder type that ActivityRetainedCBuilderModule binds to ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A leaf component for services, built by ServiceComponentManager from the singleton component,
   * with no modules of its own.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Builder type that ServiceCBuilderModule binds to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          AnalyticsModule.class,
          ApolloClientModule.class,
          ApplicationModule.class,
          AuthenticatorModule.class,
          BoardsWorker_HiltModule.class,
          CommonModule.class,
          CoroutineDispatcherModule.class,
          DatabaseModule.class,
          DatasourceModule.class,
          DownloadWorker_HiltModule.class,
          FileWorker_HiltModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MapperModule.class,
          MetGalaModule.class,
          ProfileModule.class,
          RemoteConfigModule.class,
          RepositoryModule.class,
          RetrofitModule.class,
          SharedCollectionGalleryModule.class,
          SharedPreferenceModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ZenleViaApplication_GeneratedInjector, SingletonComponent, GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  }
}

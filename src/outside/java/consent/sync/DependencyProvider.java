/*
 * Builds one of six objects on each get() call, chosen by selectorId, taking its constructor
 * arguments from four Supplier2 fields and one Provider2 field. Which slot feeds which argument
 * differs from case to case, so the same field can hold an API client in one case and a logger in
 * another. The four constructors differ only in parameter order: two let the caller pick the
 * selector, and two fix it at 0 or 2. All fields are final, so the choice is set at construction.
 * Every call asks each supplier again and returns a new instance.
 */
package consent.sync;

import billing.BillingLogger;

import com.welredor.android.lookalike.api.LookalikeDataApi;
import com.welredor.android.thirdparty.api.AudienceMatchingApi;
import com.welredor.android.thirdparty.api.ThirdPartyDataApi;
import com.squareup.moshi.M_2;

import config.ConfigProvider;
import datacache.ThirdPartyDataCache;
import engine.EngineLogger;
import errors.ErrorReporter;
import app.events.ContextualInformationSource;
import events.EventProcessor;
import events.EventStore;
import app.events.EventTrackingState;
import app.events.SessionManager;
import inject.Provider2;
import io.reactivex.m_2;
import io.reactivex.x_2;
import lookalike.LookalikeRepository;
import reporting.ErrorRecorder;
import reporting.NetworkErrorHandler;
import settings.LazySupplier;
import settings.Settings;
import state.StateStore;
import supply.Supplier2;
import thirdparty.AudienceMatchingRepository;
import thirdparty.ThirdPartyDataRepository;
import app.metrics2.ApiCallTracker;

@SuppressWarnings("all")
public final class DependencyProvider implements Provider2 {
  /**
   * Selects the product: 0 ScriptEngine, 1 AudienceMatchingRepository, 2 ThirdPartyDataRepository,
   * 3 BillingLogger, 4 EventTrackingState, and any other value, including negatives,
   * LookalikeRepository.
   */
  public final int selectorId;
  public final Supplier2 firstSupplier;
  public final Supplier2 secondSupplier;
  public final Supplier2 thirdSupplier;
  public final Supplier2 fourthSupplier;
  /**
   * Its role changes by case: Settings in 1 and the default, the API client in 2, EventProcessor
   * in 3, ContextualInformationSource in 4, and in 0 a value that must be null.
   */
  public final Provider2 provider;

  public DependencyProvider(Supplier2 firstSupplier, Supplier2 secondSupplier, Supplier2 thirdSupplier,
                            Provider2 provider, Supplier2 fourthSupplier, int selectorId) {
    this.selectorId = selectorId;
    this.firstSupplier = firstSupplier;
    this.secondSupplier = secondSupplier;
    this.thirdSupplier = thirdSupplier;
    this.provider = provider;
    this.fourthSupplier = fourthSupplier;
  }

  @Override
  public final Object get() {
    // Each cast below throws ClassCastException when a supplier yields the wrong type, while a
    // null result passes the cast unchanged into the constructor.
    switch (selectorId) {
      case 0:
        {
          // The four suppliers are read before the provider check, so their get() calls run even
          // when the check then throws.
          M_2 moshi = (M_2) firstSupplier.get();
          x_2 scheduler = (x_2) secondSupplier.get();
          ErrorReporter errorReporter = (ErrorReporter) thirdSupplier.get();
          EngineLogger engineLogger = (EngineLogger) fourthSupplier.get();
          // This dependency's type has no instances, so anything non-null is rejected.
          if (provider.get() != null) {
            throw new ClassCastException();
          }
          // The provider's value is only checked here and is never passed to ScriptEngine.
          return new ScriptEngine(moshi, scheduler, errorReporter, engineLogger);
        }
      case 1:
        {
          AudienceMatchingApi api = (AudienceMatchingApi) firstSupplier.get();
          SessionManager sessionManager = (SessionManager) secondSupplier.get();
          Settings settings = (Settings) provider.get();
          ErrorRecorder errorRecorder = (ErrorRecorder) thirdSupplier.get();
          ApiCallTracker apiCallTracker = (ApiCallTracker) fourthSupplier.get();
          return new AudienceMatchingRepository(api, sessionManager, settings, errorRecorder, apiCallTracker);
        }
      case 2:
        {
          // Here the provider gives the API client, and firstSupplier gives the cache; the
          // constructor that fixes selector 2 is the one that takes that slot as a LazySupplier.
          ThirdPartyDataApi api = (ThirdPartyDataApi) provider.get();
          ThirdPartyDataCache cache = (ThirdPartyDataCache) firstSupplier.get();
          NetworkErrorHandler networkErrorHandler = (NetworkErrorHandler) secondSupplier.get();
          ErrorRecorder errorRecorder = (ErrorRecorder) thirdSupplier.get();
          EngineLogger engineLogger = (EngineLogger) fourthSupplier.get();
          return new ThirdPartyDataRepository(api, cache, networkErrorHandler, errorRecorder, engineLogger);
        }
      case 3:
        {
          EventStore eventStore = (EventStore) firstSupplier.get();
          ContextualInformationSource contextSource = (ContextualInformationSource) secondSupplier.get();
          EventProcessor eventProcessor = (EventProcessor) provider.get();
          ConfigProvider configProvider = (ConfigProvider) thirdSupplier.get();
          ErrorRecorder errorRecorder = (ErrorRecorder) fourthSupplier.get();
          return new BillingLogger(eventStore, contextSource, eventProcessor, configProvider, errorRecorder);
        }
      case 4:
        {
          SessionManager sessionManager = (SessionManager) firstSupplier.get();
          StateStore stateStore = (StateStore) secondSupplier.get();
          m_2 source = (m_2) thirdSupplier.get();
          ContextualInformationSource contextSource = (ContextualInformationSource) provider.get();
          EngineLogger engineLogger = (EngineLogger) fourthSupplier.get();
          return new EventTrackingState(sessionManager, stateStore, source, contextSource, engineLogger);
        }
      // Reached by any selector outside 0 to 4.
      default:
        {
          // The String argument comes first in LookalikeRepository's constructor; a non-String
          // value fails this cast.
          String s = (String) firstSupplier.get();
          LookalikeDataApi api = (LookalikeDataApi) secondSupplier.get();
          SessionManager sessionManager = (SessionManager) thirdSupplier.get();
          Settings settings = (Settings) provider.get();
          ErrorRecorder errorRecorder = (ErrorRecorder) fourthSupplier.get();
          return new LookalikeRepository(s, api, sessionManager, settings, errorRecorder);
        }
    }
  }

  /**
   * Same as the first constructor except that provider comes before thirdSupplier in the parameter
   * list.
   */
  public DependencyProvider(Supplier2 firstSupplier, Supplier2 secondSupplier, Provider2 provider,
                            Supplier2 thirdSupplier, Supplier2 fourthSupplier, int selectorId) {
    this.selectorId = selectorId;
    this.firstSupplier = firstSupplier;
    this.secondSupplier = secondSupplier;
    this.provider = provider;
    this.thirdSupplier = thirdSupplier;
    this.fourthSupplier = fourthSupplier;
  }

  /**
   * Fixes the selector at 0 and takes the provider last.
   */
  public DependencyProvider(Supplier2 firstSupplier, Supplier2 secondSupplier, Supplier2 thirdSupplier,
                            Supplier2 fourthSupplier, Provider2 provider) {
    this.selectorId = 0;
    this.firstSupplier = firstSupplier;
    this.secondSupplier = secondSupplier;
    this.thirdSupplier = thirdSupplier;
    this.fourthSupplier = fourthSupplier;
    this.provider = provider;
  }

  /**
   * Fixes the selector at 2; a LazySupplier fits the Supplier2 field, so it must itself be a
   * Supplier2.
   */
  public DependencyProvider(Provider2 provider, LazySupplier firstSupplier, Supplier2 secondSupplier,
                            Supplier2 thirdSupplier, Supplier2 fourthSupplier) {
    this.selectorId = 2;
    this.provider = provider;
    this.firstSupplier = firstSupplier;
    this.secondSupplier = secondSupplier;
    this.thirdSupplier = thirdSupplier;
    this.fourthSupplier = fourthSupplier;
  }
}

/*
 * Defines the string identifiers that the job system uses to name jobs, job groups, dependencies
 * and event ordering, plus a list of further job names. Code that uses these values compares them
 * as exact text, so changing a value changes every match that depends on it.
 */
package job;

import java.util.Arrays;
import java.util.List;

public abstract class JobTypes {

    /**
     * Each constant's value is its field name with the first letter in upper case, for example
     * jobGroupSleep holds "JobGroupSleep". New constants should follow the same pattern.
     */
    public static final String jobGroupPublicApiPriority = "JobGroupPublicApiPriority";
    public static final String jobGroupPublicApiSetters = "JobGroupPublicApiSetters";

    public static final String jobGroupSleep = "JobGroupSleep";

    public static final String jobGroupAsyncDatapointsGathered = "JobGroupAsyncDatapointsGathered";

    public static final String jobGroupPayloadQueueBase = "JobGroupPayloadQueueBase";

    /**
     * Job identifiers, named by the same upper-cased field-name pattern.
     */
    public static final String jobExecuteAdvancedInstruction = "JobExecuteAdvancedInstruction";
    public static final String jobRegisterDeeplinksAugmentation = "JobRegisterDeeplinksAugmentation";
    public static final String jobRegisterDeeplinkWrapperDomain = "JobRegisterDeeplinkWrapperDomain";
    public static final String jobRegisterCustomIdentifier = "JobRegisterCustomIdentifier";
    public static final String jobRegisterCustomValue = "JobRegisterCustomValue";
    public static final String jobRegisterIdentityLink = "JobRegisterIdentityLink";
    public static final String jobSetAppLimitAdTracking = "JobSetAppLimitAdTracking";
    public static final String jobSetConsentState = "JobSetConsentState";
    public static final String jobUpdatePrivacyProfile = "JobUpdatePrivacyProfile";
    public static final String jobRetrieveInstallAttribution = "JobRetrieveInstallAttribution";

    public static final String jobProcessDeferredDeeplink = "JobProcessDeferredDeeplink";
    public static final String jobProcessStandardDeeplink = "JobProcessStandardDeeplink";

    public static final String jobBuildEvent = "JobBuildEvent";

    public static final String jobRegisterDefaultEventParameter = "JobRegisterDefaultEventParameter";

    /**
     * Dependency identifiers start with "Dependency" rather than "Job", so they never collide with
     * the job names.
     */
    public static final String dependencyHostSleep = "DependencyHostSleep";
    public static final String dependencyPrivacyProfileSleep = "DependencyPrivacyProfileSleep";
    public static final String dependencyAttributionWait = "DependencyAttributionWait";
    public static final String dependencyPostInstallReady = "DependencyPostInstallReady";
    public static final String dependencyInstantAppDeeplinkProcessed = "DependencyInstantAppDeeplinkProcessed";
    public static final String dependencyRateLimit = "DependencyRateLimit";
    public static final String dependencyInstallTrackingWait = "DependencyInstallTrackingWait";

    public static final String dependencyClickTrackingWait = "DependencyClickTrackingWait";
    public static final String dependencyIdentityLinkTrackingWait = "DependencyIdentityLinkTrackingWait";

    /**
     * Ordering identifier for events, kept apart from the group and dependency strings.
     */
    public static final String orderIdEvents = "OrderIdEvents";


    /**
     * Arrays.asList gives a fixed-size list backed by an array, so add or remove throws
     * UnsupportedOperationException, while set still changes this shared public list. None of
     * these names repeats a job constant above.
     */
    public static final List<String> jobNames = Arrays.asList(
            "JobInit", "JobInitCompleted", "JobBackFillPayloads",
            "JobGoogleReferrer", "JobGoogleAdvertisingId", "JobSamsungCloudAdvertisingId", "JobGoogleAppSetId", "JobAmazonAdvertisingId",
            "JobHuaweiReferrer", "JobHuaweiAdvertisingId", "JobSamsungReferrer", "JobMetaAttributionId", "JobMetaReferrer",
            "JobInstall", "JobUpdateInstall", "JobUpdatePush",
            "JobPayloadQueueClicks", "JobPayloadQueueUpdates", "JobPayloadQueueTokens", "JobPayloadQueueIdentityLinks", "JobPayloadQueueSessions", "JobPayloadQueueEvents");
}

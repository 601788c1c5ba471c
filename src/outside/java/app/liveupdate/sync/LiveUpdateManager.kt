/*
 * Holds six untyped slots that serve different roles depending on how an instance is built, and
 * each method casts the slots to the types it needs. The mode-7 constructor fills the slots with
 * int tables that tintList searches. Any other mode puts a lock-backed store and a version counter
 * flow in the slots. The database constructor stores the live-update database that fetchContents,
 * activeStates, deleteAll and upsert use. Other methods read the same slots as query maps,
 * override callbacks, Retrofit dependencies, messaging dependencies or media period keys, so a
 * method called on an instance whose slots were filled for another role fails at its first cast.
 */
package app.liveupdate.sync

import actions.ActionRunner
import analytics.DisplayAnalytics
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.b0_2
import appcompatsupport.DrawableResources
import appcompatsupport.ThemeColors
import appcompatsupport.TintFilters
import arraymaps.IndexedKeySet
import arraymaps.IndexedMap
import assets.AssetSource
import audience.DataSnapshot
import audience.InterpretResult
import audience.QueryDefinition
import app.query.QueryState
import audience.QueryStatus
import branching.UnexpectedBranchException
import callbacks.OverridesCallback
import colors.ColorMixer
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.squareup.moshi.Moshi
import com.urbanairship.iam.adapter.html.HtmlActivity
import com.urbanairship.liveupdate.data.LiveUpdateDatabase_Impl
import components.ComponentProvider
import continuations.ResponseContinuation
import daoadapters.InsertAdapter
import daoadapters.StatementAdapter
import daoadapters.UpdateAdapter
import dismissal.DismissCallback
import display.DisplayArgs
import display.DisplayDelegate
import enums.EnumOrdinals
import events.TrackedEvent
import executors.InlineExecutor
import factories.InstanceFactory
import firebaseapp.AppHandle
import heartbeat.DefaultHeartBeatSource
import heartbeat.HeartBeatSource
import heartbeat.HeartBeatStorage
import heartbeat.SharedRunner
import helpers.CursorColumns
import helpers.LoaderFactory
import helpers.Queries
import html.HtmlContent
import httpcache.ResponseCache
import identity.ContactIdLookup
import immutables.FrozenList
import immutables.FrozenMap
import installations.AuthToken
import installations.InstallationsClient
import interceptors.DelayRequestInterceptor
import interceptors.HeadersInterceptor
import interceptors.HostType
import io.flutter.plugin.platform.t_2
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.locks.ReentrantLock
import json.JsonNode
import json.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import listeners.ListenerAdapter
import mapbuilding.MapAccumulator
import mediasource.MediaPeriodKey
import mediautil.TimeConversions
import messaging.MessageListener
import overrides.ChannelOverrides
import overrides.ContactOverrides
import overrides.OverridesRecord
import packages.AppMetadata
import player.Player
import player.Timeline
import player.TimelinePeriod
import playerimpl.PlayerImpl
import providers.InstanceSource
import queries.MergeStrategy
import queries.QueryMerger
import app.query.QueryResult
import resources.ColorLists
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofitsetup.RetrofitBuilders
import roomsupport.CoroutineDatabase
import roomsupport.SqlQuery
import scopedsubscriptions.ScopedSubscriptionMutation
import scopedsubscriptions.SubscriptionScope
import subscriptions.SubscriptionMutation
import support.ActivityFilter
import support.RelationFetch
import upserts.UpsertAdapter
import useragent.UserAgentSource

/**
 * Unchecked generic casts of the Any? slots run throughout, for example List<*> to
 * List<ScopedSubscriptionMutation>, so wrong element types surface only when an element is used.
 */
@Suppress("UNCHECKED_CAST")
class LiveUpdateManager : DisplayDelegate, InstanceFactory {

  /**
   * Each slot holds whatever the constructor or caller assigned. For example, tintList reads
   * second, fifth and sixth as IntArray, while channelOverrides reads first as ContactIdLookup and
   * fourth as a record store.
   */
  @JvmField var fourth: Any? = null
  @JvmField var fifth: Any? = null
  @JvmField var sixth: Any? = null
  @JvmField var first: Any? = null
  @JvmField var second: Any? = null
  @JvmField var third: Any? = null

  /**
   * Mode 7 fills all six slots with int tables. Every other mode value takes the else branch and
   * builds the store and version-flow setup.
   */
  constructor(mode: Int) {
    when (mode) {
      7 -> {
        // Of these tables, tintList searches only second, fifth and sixth, using arrayContains.
        first = intArrayOf(2131165300, 2131165298, 2131165224)
        second = intArrayOf(2131165248, 2131165283, 2131165255, 2131165250, 2131165251, 2131165254, 2131165253)
        third = intArrayOf(2131165297, 2131165299, 2131165241, 2131165293, 2131165294, 2131165295, 2131165296)
        fourth = intArrayOf(2131165273, 2131165239, 2131165272)
        fifth = intArrayOf(2131165291, 2131165301)
        sixth = intArrayOf(2131165227, 2131165233, 2131165228, 2131165234)
      }
      else -> {
        val store = t_2()
        store.J = ReentrantLock()
        store.K = ArrayList<Any?>()
        fourth = store
        // The counter starts at 0u. fifth keeps the mutable flow that incrementVersion updates,
        // and sixth exposes a read-only view of the same flow, so observers of sixth see each
        // bump.
        val version = MutableStateFlow(0u)
        fifth = version
        sixth = version.asStateFlow()
      }
    }
  }

  /**
   * first keeps the database that the query and transaction methods cast back. The other slots
   * hold statement and upsert adapters built on that database, and the second upsert adapter also
   * receives this manager.
   */
  constructor(database: LiveUpdateDatabase_Impl) {
    first = database
    StatementAdapter(database, 3)
    second = StatementAdapter(database, 4)
    third = StatementAdapter(database, 5)
    fourth = StatementAdapter(database, 6)
    fifth = UpsertAdapter(1, InsertAdapter(1, database, false), UpdateAdapter(database, 1))
    sixth = UpsertAdapter(1, InsertAdapter(this, database, 2), UpdateAdapter(this, database, 2))
  }

  /**
   * Leaves every slot null. A caller must assign the fields before any method that casts them, or
   * that cast fails.
   */
  constructor()

  companion object {

    @JvmStatic
    fun arrayContains(value: Int, array: IntArray): Boolean {
      for (item in array) {
        if (item == value) {
          return true
        }
      }
      return false
    }

    /** Keeps only the app-scoped subscription mutations. */
    @JvmStatic
    fun toAppMutations(list: List<*>): ArrayList<SubscriptionMutation> {
      val result = ArrayList<SubscriptionMutation>()
      // The unchecked list cast is verified only per element inside the loop, so a foreign element
      // throws mid-iteration.
      for (mutation in list as List<ScopedSubscriptionMutation>) {
        val converted = if (mutation.scope == SubscriptionScope.APP) {
          // The scope is dropped, and action, list id and timestamp carry over unchanged. A list
          // holding one APP mutation and one mutation of another scope yields a single entry.
          SubscriptionMutation(mutation.action, mutation.listId, mutation.timestamp)
        } else {
          null
        }
        if (converted != null) {
          result.add(converted)
        }
      }
      return result
    }

    @JvmStatic
    fun buttonColorStateList(baseColor: Int, context: Context): ColorStateList {
      val colors = IntArray(4)
      val highlight = ThemeColors.themeColor(2130903307, context)
      colors[0] = ThemeColors.disabledThemeColor(2130903304, context)
      val states = arrayOfNulls<IntArray>(4)
      states[0] = ThemeColors.DISABLED_STATES
      states[1] = ThemeColors.PRESSED_STATES
      // Pressed and focused both composite the same theme highlight over baseColor with the same
      // arguments, so the two states get identical colors.
      val pressedColor = ColorMixer.composite(highlight, baseColor)
      states[2] = ThemeColors.FOCUSED_STATES
      val focusedColor = ColorMixer.composite(highlight, baseColor)
      states[3] = ThemeColors.EMPTY_STATES
      colors[1] = pressedColor
      colors[2] = focusedColor
      colors[3] = baseColor
      return ColorStateList(states, colors)
    }

    @JvmStatic
    suspend fun deleteAll(manager: LiveUpdateManager): Any {
      val runner = CoroutineDatabase.runner
      runner.execute(manager.first as LiveUpdateDatabase_Impl, true, TransactionStep(manager, 0))
      runner.execute(manager.first as LiveUpdateDatabase_Impl, true, TransactionStep(manager, 1))
      return Unit
    }

    @JvmStatic
    fun findPlayingPeriod(
      player: Player,
      queue: FrozenList,
      playingPeriod: MediaPeriodKey?,
      period: TimelinePeriod,
    ): MediaPeriodKey? {
      val impl = player as PlayerImpl
      val timeline = impl.currentTimeline()
      impl.verifyThread()
      val timelineEmpty = impl.playbackInfo.timeline.isEmpty()
      val periodIndex: Int
      if (timelineEmpty) {
        periodIndex = 0
      } else {
        val info = impl.playbackInfo
        periodIndex = info.timeline.indexOfPeriod(info.periodKey.periodUid)
      }
      val periodUid: Any? = if (timeline.isEmpty()) {
        null
      } else {
        timeline.uidOfPeriod(periodIndex)
      }
      // Converts the position to the period's frame. For example, 5000 ms becomes 5,000,000 µs,
      // and a period starting 1,000,000 µs into the window gives 4,000,000 µs into the period.
      // While an ad plays, or the timeline is empty, the value is -1.
      val nextAdGroupIndex = if (!impl.isPlayingAd() && !timeline.isEmpty()) {
        timeline.period(periodIndex, period, false)
          .adGroupIndexAfterPosition(TimeConversions.msToUs(impl.currentPosition()) - period.positionInWindowUs)
      } else {
        -1
      }
      // The queue is scanned in order, and the earliest matching key wins.
      for (index in 0 until queue.size) {
        val candidate = queue[index] as MediaPeriodKey
        if (matchesPeriod(candidate, periodUid, impl.isPlayingAd(), impl.currentAdGroupIndex(), impl.currentAdIndexInAdGroup(), nextAdGroupIndex)) {
          return candidate
        }
      }
      // The fallback applies only to an empty queue. A non-empty queue with no match returns null
      // even if playingPeriod would match.
      if (queue.isEmpty() && playingPeriod != null &&
        matchesPeriod(playingPeriod, periodUid, impl.isPlayingAd(), impl.currentAdGroupIndex(), impl.currentAdIndexInAdGroup(), nextAdGroupIndex)
      ) {
        return playingPeriod
      }
      return null
    }

    @JvmStatic
    fun ratingBarDrawable(drawables: DrawableResources, context: Context, dimenRes: Int): LayerDrawable {
      val size = context.resources.getDimensionPixelSize(dimenRes)
      val background = drawables.drawable(2131165287, context)
      val secondary = drawables.drawable(2131165288, context)
      val backgroundLayer: BitmapDrawable
      val progressLayer: BitmapDrawable
      if (background is BitmapDrawable && background.intrinsicWidth == size && background.intrinsicHeight == size) {
        backgroundLayer = background
        // The progress layer is a separate BitmapDrawable on the same bitmap, so its repeat tile
        // mode does not change how the background layer draws.
        progressLayer = BitmapDrawable(background.bitmap)
      } else {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // setBounds changes the bounds of the drawable returned by drawables before it is drawn
        // into the canvas.
        background.setBounds(0, 0, size, size)
        background.draw(canvas)
        backgroundLayer = BitmapDrawable(bitmap)
        progressLayer = BitmapDrawable(bitmap)
      }
      // Repeating on X lets the progress layer tile the single square image across its width. The
      // other two layers keep the default tile mode.
      progressLayer.setTileModeX(Shader.TileMode.REPEAT)
      val secondaryLayer: BitmapDrawable
      if (secondary is BitmapDrawable && secondary.intrinsicWidth == size && secondary.intrinsicHeight == size) {
        secondaryLayer = secondary
      } else {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        secondary.setBounds(0, 0, size, size)
        secondary.draw(canvas)
        secondaryLayer = BitmapDrawable(bitmap)
      }
      val layers = LayerDrawable(arrayOf<Drawable>(backgroundLayer, secondaryLayer, progressLayer))
      // The layers carry the standard android progress ids, so a progress bar can locate the
      // background, secondary and progress layers by id rather than by position.
      layers.setId(0, android.R.id.background)
      layers.setId(1, android.R.id.secondaryProgress)
      layers.setId(2, android.R.id.progress)
      return layers
    }

    @JvmStatic
    fun matchesPeriod(
      key: MediaPeriodKey,
      periodUid: Any?,
      playingAd: Boolean,
      adGroupIndex: Int,
      adIndexInAdGroup: Int,
      nextAdGroupIndex: Int,
    ): Boolean {
      val uid = key.periodUid
      val groupIndex = key.adGroupIndex
      if (uid != periodUid) {
        return false
      }
      return playingAd && groupIndex == adGroupIndex && key.adIndexInAdGroup == adIndexInAdGroup ||
        !playingAd && groupIndex == -1 && key.nextAdGroupIndex == nextAdGroupIndex
    }

    @JvmStatic
    fun interpretQuery(
      manager: LiveUpdateManager,
      event: TrackedEvent,
      snapshot: DataSnapshot,
      overrides: Map<String, QueryResult>,
      id: String,
      previous: QueryState,
    ): QueryState {
      val query = (manager.first as Map<*, *>)[id] as QueryDefinition?
        ?: throw IllegalStateException("No query found with id: $id")
      val selected = query.selector.resolve().select(event, snapshot) ?: QueryResult.EMPTY
      val base = previous.value
      val merger = QueryMerger.DEFAULT
      val strategy = MergeStrategy.OVERRIDE
      val merged = QueryMerger.merge(merger, base, selected, strategy)
      val override = overrides[id]
      val combined = if (override != null) QueryMerger.merge(merger, merged, override, strategy) else merged
      val checksum = previous.checksum
      val metadata = previous.metadata
      // The evaluator's output goes through resultMapper and is cast to QueryStatus. A mapper
      // returning another type throws here, and interpretEvent records that as an error.
      val status = query.resultMapper.invoke(snapshot, query.evaluator.resolve().evaluate(combined, snapshot)) as QueryStatus
      return QueryState(checksum, merged, status, metadata)
    }

    /** For every group, collects the keys whose flag is set. */
    @JvmStatic
    fun indexMemberships(values: Map<*, *>): Map<String, Set<Any?>> {
      return buildMap {
        for ((key, value) in values) {
          put(
            key as String,
            (value as Map<*, *>).entries.asSequence()
              .filter { it.value == true }
              .map { it.key }
              .toSet(),
          )
        }
      }
    }

    @JvmStatic
    fun applyColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
      // mutate() keeps the filter from reaching other drawables that share this one's constant
      // state. A null mode falls back to TintFilters.DEFAULT_MODE.
      drawable.mutate().setColorFilter(TintFilters.filterFor(color, mode ?: TintFilters.DEFAULT_MODE))
    }

    @JvmStatic
    suspend fun upsert(manager: LiveUpdateManager, state: LiveUpdateState?, content: LiveUpdateContent?): Any {
      val runner = CoroutineDatabase.runner
      if (state != null) {
        runner.execute(manager.first as LiveUpdateDatabase_Impl, true, TransactionWrite(1, manager, state))
      }
      if (content != null) {
        runner.execute(manager.first as LiveUpdateDatabase_Impl, true, TransactionWrite(2, manager, content))
      }
      return Unit
    }
  }

  /**
   * Fills the values of contents for keys that have a row in live_update_content and leaves the
   * other entries unchanged. An empty key set returns at once.
   */
  fun fetchContents(contents: IndexedMap) {
    val keys = contents.keys as IndexedKeySet
    val backing = keys.backing
    if (backing.isEmpty()) {
      return
    }
    // Large key sets are fetched in batches.
    if (contents.count > 999) {
      // The batch fetcher receives this manager, so each batch comes back through this method with
      // fewer keys.
      RelationFetch.recurse(contents, false, ContentBatchFetcher(this, 1))
      return
    }
    val builder = StringBuilder("SELECT `name`,`content`,`last_update_time` FROM `live_update_content` WHERE `name` IN (")
    // The key count is used both for the IN clause text and for the argument count of
    // SqlQuery.acquire, so the two must agree with the bind loop below.
    val count = backing.count
    android.support.v4.media.session.b_2.d(count, builder)
    val query = SqlQuery.acquire(count, builder.append(")").toString())
    // Bind indexes start at 1, one per key in iteration order.
    var index = 1
    for (key in keys) {
      query.bindString(index, key as String)
      index++
    }
    val cursor = Queries.query(first as LiveUpdateDatabase_Impl, query, false)
    try {
      val nameColumn = CursorColumns.indexOf(cursor, "name")
      // Without a name column nothing is filled. The finally block still closes the cursor on this
      // early return.
      if (nameColumn == -1) {
        return
      }
      while (cursor.moveToNext()) {
        val name = cursor.getString(nameColumn)
        // Rows whose name is not a key are skipped.
        if (contents.containsKey(name)) {
          // Columns are read by position in SELECT order, so index 0 is the name again, 1 is the
          // JSON text and 2 is last_update_time.
          val contentName = cursor.getString(0)
          val json = cursor.getString(1)
          val content = JsonNode.parse(json).optMap()
          val lastUpdateTime = cursor.getLong(2)
          contents.put(name, LiveUpdateContent(contentName, content, lastUpdateTime))
        }
      }
    } finally {
      cursor.close()
    }
  }

  /**
   * Maps key to the new timeline if that timeline still contains the key's period. Otherwise it
   * reuses the timeline stored for key in third. A null key, or a key found in neither, adds
   * nothing.
   */
  fun addTimeline(builder: MapAccumulator, key: MediaPeriodKey?, timeline: Timeline) {
    if (key != null) {
      if (timeline.indexOfPeriod(key.periodUid) != -1) {
        builder.put(key, timeline)
        return
      }
      val known = (third as FrozenMap)[key] as Timeline?
      if (known != null) {
        builder.put(key, known)
      }
    }
  }

  /**
   * Gathers tags, attributes and subscriptions for a channel. When contactId is null, it is
   * resolved through the lookup in first. Stored records come first in list order, then pending
   * channel overrides, then pending contact overrides. For example, a stored channel record with
   * tags [a] and a pending contact with tags [b] give tags [a, b]. Each list that ends up empty is
   * returned as null.
   */
  suspend fun channelOverrides(channelId: String, contactId: String?): ChannelOverrides {
    var resolvedContactId = contactId
    if (resolvedContactId == null) {
      val lookup = first as ContactIdLookup?
      resolvedContactId = if (lookup == null) null else lookup.invoke() as String?
    }
    val channelPending = (second as OverridesCallback?)?.invoke(channelId) as ChannelOverrides?
    val contactPending = if (resolvedContactId != null) {
      (third as OverridesCallback?)?.invoke(resolvedContactId) as ContactOverrides?
    } else {
      null
    }
    val tags = ArrayList<Any?>()
    val attributes = ArrayList<Any?>()
    val subscriptions = ArrayList<Any?>()
    for (record in (fourth as t_2).w() as List<OverridesRecord>) {
      val overrides = record.overrides
      val id = record.id
      if (overrides is ChannelOverrides) {
        if (id == channelId) {
          overrides.tags?.let { tags.addAll(it) }
          overrides.attributes?.let { attributes.addAll(it) }
          overrides.subscriptions?.let { subscriptions.addAll(it) }
        }
        // A ChannelOverrides record is never examined again as a contact record, whether its id
        // matched or not.
        continue
      }
      if (overrides is ContactOverrides && id == resolvedContactId) {
        overrides.tags?.let { tags.addAll(it) }
        overrides.attributes?.let { attributes.addAll(it) }
        // Contact subscriptions go through toAppMutations, so only APP-scoped ones reach the
        // channel result.
        overrides.subscriptions?.let { subscriptions.addAll(toAppMutations(it)) }
      }
    }
    channelPending?.tags?.let { tags.addAll(it) }
    channelPending?.attributes?.let { attributes.addAll(it) }
    channelPending?.subscriptions?.let { subscriptions.addAll(it) }
    contactPending?.tags?.let { tags.addAll(it) }
    contactPending?.attributes?.let { attributes.addAll(it) }
    contactPending?.subscriptions?.let { subscriptions.addAll(toAppMutations(it)) }
    return ChannelOverrides(
      if (tags.isEmpty()) null else tags,
      if (attributes.isEmpty()) null else attributes,
      if (subscriptions.isEmpty()) null else subscriptions,
    )
  }

  /**
   * Returns all-null overrides without reading the store or callbacks when no contact id is given
   * and none can be resolved. Stored matching records are merged first, then the pending overrides
   * from the callback in third.
   */
  suspend fun contactOverrides(contactId: String?): ContactOverrides {
    var resolvedContactId = contactId
    if (resolvedContactId == null) {
      val lookup = first as ContactIdLookup?
      resolvedContactId = if (lookup == null) null else lookup.invoke() as String?
      if (resolvedContactId == null) {
        return ContactOverrides(null, null, null, null)
      }
    }
    val contactPending = (third as OverridesCallback?)?.invoke(resolvedContactId) as ContactOverrides?
    val tags = ArrayList<Any?>()
    val attributes = ArrayList<Any?>()
    val subscriptions = ArrayList<Any?>()
    val associations = ArrayList<Any?>()
    for (record in (fourth as t_2).w() as List<OverridesRecord>) {
      val overrides = record.overrides
      if (overrides is ContactOverrides && record.id == resolvedContactId) {
        overrides.tags?.let { tags.addAll(it) }
        overrides.attributes?.let { attributes.addAll(it) }
        // Unlike channelOverrides, contact subscriptions are kept with their scopes and are not
        // passed through toAppMutations.
        overrides.subscriptions?.let { subscriptions.addAll(it) }
        overrides.associations?.let { associations.addAll(it) }
      }
    }
    contactPending?.tags?.let { tags.addAll(it) }
    contactPending?.attributes?.let { attributes.addAll(it) }
    contactPending?.subscriptions?.let { subscriptions.addAll(it) }
    contactPending?.associations?.let { associations.addAll(it) }
    return ContactOverrides(
      if (tags.isEmpty()) null else tags,
      if (attributes.isEmpty()) null else attributes,
      if (subscriptions.isEmpty()) null else subscriptions,
      if (associations.isEmpty()) null else associations,
    )
  }

  override fun displayPredicate(): ActivityFilter? {
    return null
  }

  /**
   * Each call asks every InstanceSource again and builds a new Retrofit. The slot order is Moshi,
   * cache, base URL, CDN base URL, delay interceptor, then headers interceptor.
   */
  override fun get(): Any {
    val moshi = (first as InstanceSource).get() as Moshi
    val cache = (second as InstanceSource).get() as ResponseCache
    val baseUrl = (third as InstanceSource).get() as String
    val cdnBaseUrl = (fourth as InstanceSource).get() as String
    val delayRequestInterceptor = (fifth as InstanceSource).get() as DelayRequestInterceptor
    val headersInterceptor = (sixth as InstanceSource).get() as HeadersInterceptor
    val retrofit = RetrofitBuilders.create(HostType.CDN, cache, null, baseUrl, cdnBaseUrl, delayRequestInterceptor, headersInterceptor)
      .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    return retrofit
  }

  fun extractResponse(task: Task<Bundle>): Task<Bundle> {
    return task.continueWith(InlineExecutor(2), ResponseContinuation(this, 10))
  }

  suspend fun activeStates(): Any? {
    // The query has no bind arguments and selects only rows with isActive = 1.
    val query = SqlQuery.acquire(0, "SELECT * FROM live_update_state WHERE isActive = 1")
    val signal = CancellationSignal()
    val database = first as LiveUpdateDatabase_Impl
    val callable = QueryCallable(this, query, 2)
    // A new CancellationSignal is created for every call and handed to the runner along with the
    // callable.
    return CoroutineDatabase.runner.executeCancellable(database, true, signal, callable)
  }

  /**
   * Resolves a tint list for an int id. Exact ids come first, then membership in the second, fifth
   * and sixth tables, and null means no match. The table lookups cast those slots to IntArray, so
   * they only work on an instance built with mode 7.
   */
  fun tintList(resId: Int, context: Context): ColorStateList? {
    if (resId == 2131165244) {
      return ColorLists.get(2131034133, context)
    }
    if (resId == 2131165290) {
      return ColorLists.get(2131034136, context)
    }
    if (resId == 2131165289) {
      val states = arrayOfNulls<IntArray>(3)
      val colors = IntArray(3)
      val themed = ThemeColors.themeColorStateList(2130903358, context)
      // A stateful themed list supplies its own disabled-state color (0 if no state matches) and
      // its default color. Otherwise both colors come from theme lookups on the same attribute.
      if (themed != null && themed.isStateful) {
        states[0] = ThemeColors.DISABLED_STATES
        colors[0] = themed.getColorForState(states[0], 0)
        states[1] = ThemeColors.CHECKED_STATES
        colors[1] = ThemeColors.themeColor(2130903306, context)
        states[2] = ThemeColors.EMPTY_STATES
        colors[2] = themed.defaultColor
      } else {
        states[0] = ThemeColors.DISABLED_STATES
        colors[0] = ThemeColors.disabledThemeColor(2130903358, context)
        states[1] = ThemeColors.CHECKED_STATES
        colors[1] = ThemeColors.themeColor(2130903306, context)
        states[2] = ThemeColors.EMPTY_STATES
        colors[2] = ThemeColors.themeColor(2130903358, context)
      }
      return ColorStateList(states, colors)
    }
    if (resId == 2131165232) {
      return buttonColorStateList(ThemeColors.themeColor(2130903304, context), context)
    }
    if (resId == 2131165226) {
      // Base color 0 is fully transparent, so the pressed and focused entries show only the
      // composited highlight.
      return buttonColorStateList(0, context)
    }
    if (resId == 2131165231) {
      return buttonColorStateList(ThemeColors.themeColor(2130903302, context), context)
    }
    // 2131165285 and 2131165286 skip the table checks and both reach the final return below.
    if (resId != 2131165285 && resId != 2131165286) {
      if (arrayContains(resId, second as IntArray)) {
        return ThemeColors.themeColorStateList(2130903308, context)
      }
      if (arrayContains(resId, fifth as IntArray)) {
        return ColorLists.get(2131034132, context)
      }
      if (arrayContains(resId, sixth as IntArray)) {
        return ColorLists.get(2131034131, context)
      }
      if (resId == 2131165282) {
        return ColorLists.get(2131034134, context)
      }
      return null
    }
    return ColorLists.get(2131034135, context)
  }

  fun incrementVersion() {
    (fifth as MutableStateFlow<UInt>).update { it + 1u }
  }

  /**
   * Picks query ids by the trigger ordinal. 0 takes every id registered for the event name, 1
   * takes those ids that already have a state, 2 takes override ids that have a checksum, and 3
   * takes the ids of three update pseudo-events. It then re-interprets each id and returns the
   * input states with the updated ones winning.
   */
  fun interpretEvent(
    states: Map<String, QueryState>,
    overrides: Map<String, QueryResult>,
    snapshot: DataSnapshot,
    event: TrackedEvent,
    trigger: Int,
  ): InterpretResult {
    val checksums = second as Map<*, *>
    val errors = ArrayList<String>()
    val updated = LinkedHashMap<String, QueryState>()
    val triggers = third as Map<*, *>
    val ids: List<String> = when (EnumOrdinals.ordinal(trigger)) {
      0 -> triggers[event.name] as List<String>? ?: emptyList()
      1 -> (triggers[event.name] as List<String>? ?: emptyList()).filter { states.containsKey(it) }
      2 -> overrides.keys.filter { checksums.containsKey(it) }.toList()
      3 -> buildList {
        addAll(triggers["!UpdateLookalikeModels"] as List<String>? ?: emptyList())
        addAll(triggers["!UpdateSecondPartyData"] as List<String>? ?: emptyList())
        addAll(triggers["!UpdateThirdPartyData"] as List<String>? ?: emptyList())
      }
      else -> throw UnexpectedBranchException(false)
    }
    var segmentNumber: Int? = null
    // For segment events, the "1p" map in the snapshot gets the segment number mapped to true on
    // entry and false on exit. Memberships are then rebuilt, and the caller's snapshot object is
    // changed in place.
    if (event.name == "SegmentEntry" || event.name == "SegmentExit") {
      val raw = event.valueAt(listOf("segment_number"))
      if (raw != null) {
        // Fails when no runner is set.
        fourth as SharedRunner
        val number = SharedRunner.toDouble(raw)
        if (number != null) {
          // toInt truncates toward zero, so segment_number 4.9 becomes key "4".
          segmentNumber = number.toInt()
        }
      }
    }
    val noMetadata = emptyMap<String, Any?>()
    if (segmentNumber != null) {
      val current = snapshot.values as Map<String, Any?>
      val updatedValues = buildMap<String, Any?> {
        putAll(current)
        val firstParty = buildMap<String, Any?> {
          putAll(current["1p"] as Map<String, Any?>? ?: noMetadata)
          put(segmentNumber.toString(), event.name == "SegmentEntry")
        }
        put("1p", firstParty)
      }
      snapshot.values = updatedValues
      snapshot.memberships = indexMemberships(updatedValues)
    }
    for (id in ids) {
      // A missing checksum throws out of the whole call, because it happens outside the try block.
      var state: QueryState = states[id] ?: run {
        val checksum = checksums[id] as String?
          ?: throw IllegalStateException("No checksum found for id: $id")
        QueryState(checksum, QueryResult.EMPTY, QueryStatus(false), noMetadata)
      }
      try {
        // On failure the error text is collected and the previous or fresh state is still stored,
        // so one bad query does not stop the others.
        state = interpretQuery(this, event, snapshot, overrides, id, state)
      } catch (e: Throwable) {
        errors.add("Failed to interpret query $id, Got $e")
      }
      updated[id] = state
    }
    return InterpretResult(states + updated, errors)
  }

  override suspend fun display(context: Context, analytics: DisplayAnalytics): Any? {
    // The listener wraps the message listener from fourth and a dismiss callback bound to this
    // manager.
    val listener = b0_2(analytics, ListenerAdapter(fourth as MessageListener), DismissCallback(this, 1))
    val args = DisplayArgs(first as HtmlContent, second as AssetSource, listener, third as JsonObject, fifth as ActionRunner)
    val loader = LoaderFactory.create(args)
    // The loader travels to HtmlActivity as an intent extra, and the activity is started on the
    // main dispatcher.
    val intent = Intent(context, HtmlActivity::class.java).setFlags(268435456)
      .putExtra("com.urbanairship.automation.EXTRA_DISPLAY_ARGS_LOADER", loader)
    return withContext(Dispatchers.Main.immediate) {
      context.startActivity(intent)
    }
  }

  /**
   * Processes events in order, and each one sees the states produced by the events before it.
   * Segment changes to the shared snapshot also build up across events. For example, if two events
   * both hit query "q", the second starts from the first one's result. Errors are concatenated in
   * event order.
   */
  fun interpretEvents(
    states: Map<String, QueryState>,
    overrides: Map<String, QueryResult>,
    snapshot: DataSnapshot,
    events: List<TrackedEvent>,
    trigger: Int,
  ): InterpretResult {
    val errors = ArrayList<String>()
    val updated = LinkedHashMap<String, QueryState>(states)
    for (event in events) {
      val result = interpretEvent(states + updated, overrides, snapshot, event, trigger)
      updated.putAll(result.states)
      errors.addAll(result.errors)
    }
    return InterpretResult(updated, errors)
  }

  @Throws(InterruptedException::class, ExecutionException::class)
  fun addDefaultAttributes(senderId: String, scope: String, bundle: Bundle) {
    bundle.putString("scope", scope)
    bundle.putString("sender", senderId)
    bundle.putString("subtype", senderId)
    val app = first as AppHandle
    app.checkNotDeleted()
    bundle.putString("gmp_app_id", app.options.applicationId)
    val metadata = second as AppMetadata
    // A cached version code of 0 means not yet read. It stays 0 if package info is missing, so the
    // next call queries again.
    val gmsVersion = synchronized(metadata) {
      if (metadata.gmsVersionCode == 0) {
        val info = metadata.packageInfo("com.google.android.gms")
        if (info != null) {
          metadata.gmsVersionCode = info.versionCode
        }
      }
      metadata.gmsVersionCode
    }
    bundle.putString("gmsv", gmsVersion.toString())
    bundle.putString("osv", Build.VERSION.SDK_INT.toString())
    // The version code is read without taking the metadata lock, unlike the version name below.
    bundle.putString("app_ver", (second as AppMetadata).appVersionCode())
    val versionMetadata = second as AppMetadata
    val versionName = synchronized(versionMetadata) {
      if (versionMetadata.appVersionName as String? == null) {
        versionMetadata.populateVersionInfo()
      }
      versionMetadata.appVersionName as String?
    }
    bundle.putString("app_ver_name", versionName)
    val namedApp = first as AppHandle
    namedApp.checkNotDeleted()
    val appName = namedApp.name
    var nameHash = "[HASH-ERROR]"
    try {
      // The name is hashed with SHA-1 over its default-charset bytes and then Base64-encoded.
      nameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())), 11)
    } catch (e: NoSuchAlgorithmException) {
      // The placeholder hash is sent instead.
    }
    bundle.putString("firebase-app-name-hash", nameHash)
    try {
      val token = (Tasks.await((sixth as InstallationsClient).fetchToken()) as AuthToken).token
      if (!TextUtils.isEmpty(token)) {
        bundle.putString("Goog-Firebase-Installations-Auth", token)
      } else {
        Log.w("FirebaseMessaging", "FIS auth token is empty")
      }
    } catch (e: ExecutionException) {
      Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
    } catch (e: InterruptedException) {
      Log.e("FirebaseMessaging", "Failed to get FIS auth token", e)
    }
    bundle.putString("appid", Tasks.await((sixth as InstallationsClient).fetchId()) as String)
    bundle.putString("cliv", "fcm-24.1.2")
    val heartBeatSource = (fifth as ComponentProvider).get() as HeartBeatSource?
    val userAgentSource = (fourth as ComponentProvider).get() as UserAgentSource?
    if (heartBeatSource != null && userAgentSource != null) {
      val source = heartBeatSource as DefaultHeartBeatSource
      // Locks are taken in the order source, then storage. The check and the write use separate
      // storage locks, but both run inside the source lock, so calls through this source cannot
      // interleave between them.
      val logType = synchronized(source) {
        val now = System.currentTimeMillis()
        val storage = source.storageProvider.get() as HeartBeatStorage
        val shouldRecord = synchronized(storage) {
          storage.shouldRecord(now)
        }
        if (shouldRecord) {
          synchronized(storage) {
            val date = storage.formatDate(System.currentTimeMillis())
            // commit() writes the preference synchronously before the date is stored.
            storage.preferences.edit().putString("last-used-date", date).commit()
            storage.storeDate(date)
          }
          3
        } else {
          1
        }
      }
      // The client headers are added only when a date was recorded on this call (logType 3). A
      // source or provider that is absent skips them entirely.
      if (logType != 1) {
        bundle.putString("Firebase-Client-Log-Type", EnumOrdinals.ordinal(logType).toString())
        bundle.putString("Firebase-Client", userAgentSource.userAgent())
      }
    }
  }

  /**
   * Turns the two checked failures of addDefaultAttributes into failed Tasks. Other exceptions
   * propagate to the caller, and on success the bundle is sent through the Rpc in third.
   */
  fun startRpc(senderId: String, scope: String, bundle: Bundle): Task<Bundle> {
    try {
      addDefaultAttributes(senderId, scope, bundle)
    } catch (e: InterruptedException) {
      return Tasks.forException(e)
    } catch (e: ExecutionException) {
      return Tasks.forException(e)
    }
    return (third as Rpc).send(bundle)
  }

  /**
   * Rebuilds the timeline map in third. With an empty queue, it considers fifth, sixth and fourth,
   * skipping any key equal to one already considered. Otherwise it considers every queued key,
   * plus fourth when it is not queued.
   */
  fun updateTimelines(timeline: Timeline) {
    val builder = MapAccumulator(4, 5)
    if ((second as FrozenList).isEmpty()) {
      addTimeline(builder, fifth as MediaPeriodKey?, timeline)
      if (!Objects.equals(sixth as MediaPeriodKey?, fifth as MediaPeriodKey?)) {
        addTimeline(builder, sixth as MediaPeriodKey?, timeline)
      }
      if (!Objects.equals(fourth as MediaPeriodKey?, fifth as MediaPeriodKey?) &&
        !Objects.equals(fourth as MediaPeriodKey?, sixth as MediaPeriodKey?)
      ) {
        addTimeline(builder, fourth as MediaPeriodKey?, timeline)
      }
    } else {
      for (index in 0 until (second as FrozenList).size) {
        addTimeline(builder, (second as FrozenList)[index] as MediaPeriodKey, timeline)
      }
      if (!(second as FrozenList).contains(fourth as MediaPeriodKey?)) {
        addTimeline(builder, fourth as MediaPeriodKey?, timeline)
      }
    }
    // addTimeline reads the old map while the new one is built, so a key whose period is missing
    // from the new timeline keeps its earlier timeline until this assignment replaces the map.
    third = builder.build()
  }
}

/*
 * Packs many unrelated deferred actions into one object: a payload plus an integer kind that
 * selects which action runs when invoke is called. Each branch casts the payload to the type it
 * expects and either returns a value (a message string, an iterator, a database helper, a
 * serializer, a shader) or performs a side effect and returns UnitValue.INSTANCE. Nothing is
 * cached, so each invoke call repeats the work. Several branches take a lock on shared state
 * before changing it.
 */
package app.dispatch

import agent.AgentRequest
import app.events.EventUploader
import app.events.UploaderBase
import app.events.UserIdentifier
import app.functions.PolymorphicSpec
import app.query.QueryStates
import app.query.UserStateResult
import app.reporting.ErrorWrapper
import app.reporting.OtherError
import billing.BillingLogger
import callbacks.LazyMessage
import com.welredor.android.identify.api.model.IdentifyResponse
import core.UnitValue
import app.janus.callbacks.CoroutineLauncher
import coroutines.FrameAwaiter
import coroutines.FrameContinuation
import database.DatabaseFactory
import datastore.DataStoreRegistry
import descriptors.DescriptorBuilder
import dialogs.CancelableDialog
import errors.ReportedException
import gradient.GradientHolder
import host.LifecycleHost
import host.LifecycleObserverWrapper
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import lookup.SerialHelper
import observers.FlushQueue
import observers.PendingEntry
import paint.BrushWrapper
import paint.ShaderBrush
import preferences.PreferencesSubmitter
import runtime.BooleanFlow
import runtime.BooleanState
import runtime.Recomposer
import runtime.RecomposerState
import serial.PolymorphicSerializer
import serial.SerialDescriptorImpl
import serial.SerialKind
import storage.DatabaseConfig
import storage.DatabaseHelper
import app.dispatch4.MessagingTask
import units.Color
import usage.TpdUsageEvent
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The caller must pair each kind with a payload of the matching type; a mismatch throws
 * ClassCastException only when invoke runs, not at construction.
 */
class LazyDispatch(@JvmField val payload: Any?, @JvmField val kind: Int) : LazyMessage
{
	// Uses kind 11, whose branch reads the brush as a ShaderBrush; the size argument is not
	// stored.
	constructor(brush: BrushWrapper, size: Long) : this(brush, 11)

	override fun invoke(): Any?
	{
		// Any kind outside 0 through 28 falls into the final branch.
		return when (kind) {
			0 -> {
				val wrapper = payload as StatementPool
				val key = wrapper.key()
				(wrapper.database as StatementSource).lookup(key)
			}
			1 -> {
				(payload as ReportedException).localizedMessage
			}
			2 -> {
				(payload as DatabaseFactory).open(":memory:")
			}
			3 -> {
				"result: " + (payload as UserStateResult)
			}
			4 -> {
				"Error publishing tpd usage: " + (payload as TpdUsageEvent)
			}
			// The registry entry is keyed by absolute path, so the same file reached through a
			// relative path maps to the same key.
			5 -> {
				var file: File = payload as File
				synchronized(DataStoreRegistry.lock) {
					DataStoreRegistry.stores.remove(file.absolutePath)
				}

				UnitValue.INSTANCE
			}
			6 -> {
				val lifecycleOwner: LifecycleHost = payload as LifecycleHost
				lifecycleOwner.lifecycle.a(LifecycleObserverWrapper(lifecycleOwner, 0))
				UnitValue.INSTANCE
			}
			7 -> {
				val file = (payload as LazyMessage).invoke() as File
				// For example, "settings.preferences_pb" yields "preferences_pb" and passes, while
				// a name with no dot yields the empty default, which fails the check with
				// IllegalStateException.
				val fileExtension = file.name.substringAfterLast('.', "")
				check(fileExtension == "preferences_pb") {
					"File extension for file: $file does not match required extension for Preferences file: preferences_pb"
				}

				file.absoluteFile
			}
			8 -> {
				(payload as CancelableDialog).dismiss()
				UnitValue.INSTANCE
			}
			9 -> {
				// Swapping in the empty disposable means the previous disposable is disposed at
				// most once, even if this runs again; the null check covers a reference that was
				// never set.
				val disposable = (payload as AtomicReference<Disposable>).getAndSet(EmptyDisposable.INSTANCE)
				disposable?.dispose()
				UnitValue.INSTANCE
			}
			10 -> {
				var parentHandler: FrameAwaiter?
				val recomposer = payload as Recomposer
				// The awaiter is taken and the state checked under the recomposer lock, but the
				// awaiter is resumed only after the lock is released.
				synchronized(recomposer.lock) {
					parentHandler = recomposer.takeAwaiter()
					val errorState = recomposer.state.value as RecomposerState
					// At ShuttingDown or any earlier state, the awaiter is not resumed and a
					// cancellation is thrown instead, carrying the stored failure as its cause
					// when there is one.
					if (errorState <= RecomposerState.ShuttingDown) {
						throw recomposer.failure?.let { error ->
							CoroutineLauncher.cancellation(
								"Recomposer shutdown; frame clock awaiter will never resume", error
							)
						} ?: CoroutineLauncher.cancellation("Recomposer shutdown; frame clock awaiter will never resume", null)
					}
				}

				parentHandler?.let { awaiter ->
					(awaiter as FrameContinuation).resumeWith(UnitValue.INSTANCE)
				}

				UnitValue.INSTANCE
			}
			11 -> {
				(payload as BrushWrapper as ShaderBrush).shader
			}
			12 -> {
				val config = payload as DatabaseConfig
				val dbName = config.name
				// The no-backup directory is used only when a name exists; otherwise the name,
				// possibly null, is passed unchanged. Both paths apply the same write-ahead
				// logging setting.
				if (dbName != null && config.noBackup) {
					val noBackupPath = File(config.context.noBackupFilesDir, dbName).absolutePath
					DatabaseHelper(
						config.context, noBackupPath, PreferencesSubmitter(25), config.callbacks,
						config.flag
					).also {
						it.setWriteAheadLoggingEnabled(config.enableWal)
					}
				} else {
					DatabaseHelper(
						config.context, config.name, PreferencesSubmitter(25), config.callbacks,
						config.flag
					).also {
						it.setWriteAheadLoggingEnabled(config.enableWal)
					}
				}
			}
			13 -> {
				(payload as GradientHolder).run {
					// 9205357640488583168 is the packed "unspecified" marker
					if ((colorState.value as Color).packedValue == 9205357640488583168L ||
						Color.isEmpty((colorState.value as Color).packedValue)
					) {
						null
					} else {
						val shaderBrush = brush
						val packedValue = (colorState.value as Color).packedValue
						shaderBrush.shader
					}
				}
			}
			14 -> {
				val klass: PolymorphicSpec = payload as PolymorphicSpec
				val descriptor = DescriptorBuilder.build("kotlinx.serialization.Polymorphic", SerialKind.POLYMORPHIC, arrayOf(), ReactiveCallback(klass, 26))
				PolymorphicSerializer(descriptor, klass.baseClass)
			}
			15 -> {
				val userAgent = payload as AgentRequest
				// When the http.agent property is unset, the fixed fallback string is used.
				userAgent.info.product + ": " + (System.getProperty("http.agent") ?: "Android SDK 1.10.0")
			}
			16 -> {
				val descriptor = payload as SerialDescriptorImpl
				SerialHelper.findSerializer(descriptor, descriptor.serializers)
			}
			17 -> {
				val queue = payload as FlushQueue
				do {
					// The running flag is set under the lock, so a nested call finds it set and
					// skips the drain; finally clears it even if a callback throws.
					synchronized(queue.lock) {
						if (!queue.running) {
							queue.running = true
							try {
								val list = queue.pending
								val content = list.content
								val count = list.size
								for (index in 0 until count) {
									val pending = content[index] as PendingEntry
									val scope = pending.scope
									val callback = pending.callback
									val elements = scope.elements
									val metadata = scope.metadata
									val lastGroup = metadata.size - 2
									// Walks the metadata groups and passes every occupied slot to the callback
									if (lastGroup >= 0) {
										var group = 0
										while (true) {
											var slots = metadata[group]
											// Each Long holds eight one-byte slot markers. A group
											// is scanned only when this mask test fails for at
											// least one of its bytes.
											if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
												// group - lastGroup is negative before the last
												// group, giving 8 slots, and zero on the last group,
												// giving 7. For example, with metadata.size 3,
												// lastGroup is 1: group 0 scans 8 slots, and group 1
												// scans 7 and then stops.
												val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
												for (slot in 0 until slotCount) {
													// A byte below 128, meaning its high bit is clear,
													// counts as occupied. Its element sits at group * 8
													// + slot, so group 2, slot 3 is element 19.
													if ((slots and 0xffL) < 128L) {
														callback.invoke(elements[(group shl 3) + slot])
													}
													slots = slots shr 8
												}
												if (slotCount != 8) {
													break
												}
											}
											if (group == lastGroup) {
												break
											}
											group++
										}
									}
									// Compacting the scope happens after its slots have been
									// visited, once for each pending entry.
									scope.compact()
								}
							} finally {
								queue.running = false
							}
						}
					}
				} while (queue.hasPending())

				UnitValue.INSTANCE
			}
			18 -> {
				(payload as Array<*>).iterator()
			}
			19 -> {
				(payload as Iterable<*>).iterator()
			}
			20 -> {
				(payload as androidx.lifecycle.f_2).m = null
				UnitValue.INSTANCE
			}
			21 -> {
				androidx.lifecycle.V_2.g(payload as androidx.lifecycle.i0_2)
			}
			22 -> {
				val uploader = (payload as BillingLogger).target as EventUploader as UploaderBase
				val cache = uploader.cache
				// The invoker names UploaderBase.createRequest, which returns an io.reactivex
				// Single; the task pairs it with the uploader's cache.
				val createRequest = ReferenceInvoker(
					0, uploader, UploaderBase::class.java, "createRequest", "createRequest()Lio/reactivex/Single;", 0,
					13
				)
				val task = MessagingTask(3, cache, createRequest)
				io.reactivex.internal.operators.single.c_2(task, 0)
			}
			23 -> {
				"SegmentEventProcessor::setSegmentState - old segments: " + (payload as UserIdentifier).segmentIds
			}
			24 -> {
				"SegmentEventProcessor::queryState " + (payload as QueryStates)
			}
			25 -> {
				"SegmentEventProcessor::setSegmentState - new segments: " + (payload as Set<*>)
			}
			26 -> {
				(payload as BooleanFlow).value as Boolean
			}
			27 -> {
				(payload as BooleanState).value as Boolean
			}
			28 -> {
				"Identified alias: " + (payload as IdentifyResponse).a
			}
			else -> {
				"Could not add error to table: " + (payload as ErrorWrapper as OtherError).error
			}
		}
	}
}

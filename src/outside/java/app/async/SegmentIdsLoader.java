/*
 * Stores updated segment data into the SDK's CurrentState, acting as a two-argument suspend
 * lambda. Kind 0 takes a map from keys to lists of string ids, and kind 1 takes a list of string
 * ids. invoke copies this loader through create, with the value as the first argument, and runs
 * invokeSuspend at once. In both kinds, the ids that parse as integers are published as one view
 * (reactions or segments). The raw input is published as another (activations or cohorts). Each
 * view is set both as a field and through its current holder's setValue.
 */
package app.async;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.coroutines.SuspendLambda;

import app.functions.AsyncFunction;

import app.continuation.Continuation2;

import app.suspension.CoroutineSingletons;

import app.core.UnitValue;

import app.collections.CollectionUtils;

import app.util2.ResultUtils;

import app.dispatch5.StringComparisonKt;

public final class SegmentIdsLoader extends SuspendLambda implements AsyncFunction {
	/**
	 * The map or list handed to create; invokeSuspend casts it according to kind.
	 */
	public Object value;
	public final int kind;
	public final SdkContainer container;

	public SegmentIdsLoader(SdkContainer sdkContainer, Continuation2 continuation, int i) {
		super(2, continuation);
		this.kind = i;
		this.container = sdkContainer;
	}

	/**
	 * Returns a new instance, of kind 0 for kind 0 and kind 1 otherwise, carrying obj as its
	 * value.
	 */
	@Override
	public final Continuation2 create(Object obj, Continuation2 continuation) {
		switch (this.kind) {
			case 0:
				SegmentIdsLoader segmentIdsLoader = new SegmentIdsLoader(this.container, continuation, 0);
				segmentIdsLoader.value = obj;
				return segmentIdsLoader;
			default:
				SegmentIdsLoader segmentIdsLoader2 = new SegmentIdsLoader(this.container, continuation, 1);
				segmentIdsLoader2.value = obj;
				return segmentIdsLoader2;
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				SegmentIdsLoader segmentIdsLoader = (SegmentIdsLoader) create((Map) obj, (Continuation2) obj2);
				UnitValue unitValue = UnitValue.INSTANCE;
				segmentIdsLoader.invokeSuspend(unitValue);
				return unitValue;
			default:
				SegmentIdsLoader segmentIdsLoader2 = (SegmentIdsLoader) create((List) obj, (Continuation2) obj2);
				UnitValue unitValue2 = UnitValue.INSTANCE;
				segmentIdsLoader2.invokeSuspend(unitValue2);
				return unitValue2;
		}
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ArrayList arrayList;
		int kind = this.kind;
		UnitValue unitValue = UnitValue.INSTANCE;
		SdkContainer sdkContainer = this.container;
		switch (kind) {
			case 0:
				CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				Map map = (Map) value;
				CurrentState stateHolder = sdkContainer.getStateHolder();
				// LinkedHashMap keeps the keys in the order the source map yields them, and
				// mapCapacity sizes it from the source map's size.
				Map linkedHashMap = new LinkedHashMap<>(CollectionUtils.mapCapacity(map.size()));
				// For {"a": ["3", "x", "10"]}, reactions becomes {"a": [3, 10]} while activations
				// keeps the original strings; a key whose list is empty keeps an empty list.
				for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
					Object key = entry.getKey();
					Iterable iterable = (List) entry.getValue();
					arrayList = new ArrayList();
					// Keeps only the ids that parse as integers.
					for (String str : (Iterable<String>) iterable) {
						Integer num = StringComparisonKt.toIntOrNull(str);
						if (num != null) {
							arrayList.add(num);
						}
					}
					linkedHashMap.put(key, arrayList);
				}
				stateHolder.getClass();
				stateHolder.reactions = linkedHashMap;
				stateHolder.currentReactions.setValue(linkedHashMap);
				CurrentState stateHolder2 = sdkContainer.getStateHolder();
				stateHolder2.getClass();
				stateHolder2.activations = map;
				stateHolder2.currentActivations.setValue(map);
				return unitValue;
			default:
				CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
				ResultUtils.throwOnFailure(obj);
				List list = (List) value;
				CurrentState stateHolder3 = sdkContainer.getStateHolder();
				arrayList = new ArrayList();
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					// Each element is cast to String, so a non-String element throws
					// ClassCastException. For ["7", "seven", "12"], segments becomes [7, 12] and
					// cohorts keeps all three strings.
					Integer num2 = StringComparisonKt.toIntOrNull((String) iterator.next());
					if (num2 != null) {
						arrayList.add(num2);
					}
				}
				stateHolder3.getClass();
				stateHolder3.segments = arrayList;
				stateHolder3.currentSegments.setValue(arrayList);
				CurrentState stateHolder4 = sdkContainer.getStateHolder();
				stateHolder4.getClass();
				stateHolder4.cohorts = list;
				stateHolder4.currentCohorts.setValue(list);
				return unitValue;
		}
	}
}

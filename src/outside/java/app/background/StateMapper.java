/*
 * Three-argument suspend lambdas whose variant picks one of three jobs: deciding whether every
 * enable behavior of a component holds for the current pager and form state, filtering items
 * against a list, or combining a Result with another value. invoke makes a fresh instance with the
 * same owner, stores the first two arguments in first and second, and runs invokeSuspend at once;
 * no branch suspends, so the computed value is returned directly.
 */
package app.background;

import collections.CollectionUtils;
import combining.ResultCombiner;
import continuation.Continuation;
import core.Failure;
import core.Result;
import core.Unit;
import errors.UnmatchedBranchException;
import events.EnableBehavior;
import filtering.FilterItem;
import filtering.FilterPredicate;
import filtering.FilterResult;
import filtering.FilterSource;
import functions.Function3;
import intrinsics.CoroutineState;
import state.FormState;
import state.FormStatus;
import app.background.PagerState;
import suspending.SuspendLambda;
import util.ResultUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StateMapper extends SuspendLambda implements Function3 {
    /**
     * First argument of the call: a PagerState, the list given to the filter predicate, or a
     * Result, by variant.
     */
    public Object first;
    /**
     * Second argument: a FormState, the items to filter, or the value combined with a successful
     * result.
     */
    public Object second;
    /**
     * 0 enable check with a JanusWebViewClient owner, 1 filter with a FilterSource owner, any
     * other value combine with a ResultCombiner owner.
     */
    public final int variant;
    public final Object owner;

    public StateMapper(Object obj, Continuation continuation, int i) {
        super(3, continuation);
        this.variant = i;
        this.owner = obj;
    }

    /**
     * The third argument is always the continuation. In the default branch the Result's value is
     * taken out and wrapped in a new Result, and the copy is built with variant 2, so unknown
     * variants act as the combine case.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                PagerState pagerState = (PagerState) obj;
                FormState formState = (FormState) obj2;
                Continuation continuation = (Continuation) obj3;
                StateMapper stateMapper = new StateMapper((JanusWebViewClient) this.owner, continuation, 0);
                stateMapper.first = pagerState;
                stateMapper.second = formState;
                return stateMapper.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                List list = (List) obj;
                List list2 = (List) obj2;
                Continuation continuation = (Continuation) obj3;
                StateMapper stateMapper2 = new StateMapper((FilterSource) this.owner, continuation, 1);
                stateMapper2.first = list;
                stateMapper2.second = list2;
                return stateMapper2.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                Object value = ((Result) obj).value;
                Continuation continuation = (Continuation) obj3;
                StateMapper stateMapper3 = new StateMapper((ResultCombiner) this.owner, continuation, 2);
                stateMapper3.first = new Result(value);
                stateMapper3.second = obj2;
                return stateMapper3.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    /**
     * throwOnFailure rethrows a failed resume value before any branch does work.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Object owner = this.owner;
        boolean allEnabled = false;
        switch (variant) {
            case 0: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                PagerState pagerState = (PagerState) this.first;
                FormState formState = (FormState) this.second;
                // A null or empty behaviors list yields true; otherwise the result is true only
                // when every behavior maps to true.
                Iterable behaviors = ((JanusWebViewClient) owner).model.getEnableBehaviors();
                if (behaviors != null) {
                    int size = CollectionUtils.sizeOrDefault(behaviors, 10);
                    ArrayList arrayList = new ArrayList<>(size);
                    // Decide for each enable behavior whether its condition is currently met.
                    for (EnableBehavior behavior : (Iterable<EnableBehavior>) behaviors) {
                        int ordinal = behavior.ordinal();
                        boolean enabled;
                        decided: {
                            met: {
                                // Ordinal 1 needs a pager that exists and is not
                                // navigation-locked, then takes hasNextPage; ordinal 2 needs the
                                // same plus pageIndex above 0; ordinal 3 needs a form state whose
                                // status is not SUBMITTED; ordinal 0 depends on validation mode
                                // and status. A missing pager or form state gives false, and an
                                // ordinal above 3 throws UnmatchedBranchException.
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            if (ordinal != 3) {
                                                throw new UnmatchedBranchException(false);
                                            }
                                            if (formState != null) {
                                                FormStatus status = formState.status;
                                                if (status != FormStatus.SUBMITTED) {
                                                    break met;
                                                }
                                            }
                                        } else if ((pagerState == null || !pagerState.navigationLocked) && pagerState != null && pagerState.pageIndex > 0) {
                                            break met;
                                        }
                                    } else if ((pagerState == null || !pagerState.navigationLocked) && pagerState != null) {
                                        enabled = pagerState.hasNextPage();
                                        break decided;
                                    }
                                } else if (formState != null) {
                                    // For ordinal 0, validation mode 0 treats status ordinals 0, 2
                                    // and 4 as met and 1, 3 and 5 as not met; mode 1 treats only 0
                                    // and 2 as met. Any other mode or status ordinal throws.
                                    // Example: status 4 gives true under mode 0 but false under
                                    // mode 1.
                                    FormStatus status = formState.status;
                                    int modeOrdinal = formState.validationMode.ordinal();
                                    if (modeOrdinal != 0) {
                                        if (modeOrdinal != 1) {
                                            throw new UnmatchedBranchException(false);
                                        }
                                        int statusOrdinal = status.ordinal();
                                        if (statusOrdinal == 0) {
                                            break met;
                                        }
                                        if (statusOrdinal != 1) {
                                            if (statusOrdinal == 2) {
                                                break met;
                                            }
                                            if (statusOrdinal != 3 && statusOrdinal != 4 && statusOrdinal != 5) {
                                                throw new UnmatchedBranchException(false);
                                            }
                                        }
                                    } else {
                                        int statusOrdinal = status.ordinal();
                                        if (statusOrdinal == 0) {
                                            break met;
                                        }
                                        if (statusOrdinal != 1) {
                                            if (statusOrdinal == 2) {
                                                break met;
                                            }
                                            if (statusOrdinal != 3) {
                                                if (statusOrdinal == 4) {
                                                    break met;
                                                }
                                                if (statusOrdinal != 5) {
                                                    throw new UnmatchedBranchException(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                enabled = false;
                                break decided;
                            }
                            enabled = true;
                        }
                        arrayList.add(Boolean.valueOf(enabled));
                    }
                    // The scan stops at the first false and returns allEnabled, still false;
                    // reaching the end returns true. Example: an unlocked pager at pageIndex 0
                    // with a next page and behaviors of ordinals 1 and 2 gives [true, false], so
                    // false.
                    if (!arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();
                        do {
                            if (!it.hasNext()) {
                                return true;
                            }
                        } while ((Boolean) it.next());
                        return allEnabled;
                    }
                }
                // Reached only when behaviors is null or empty.
                allEnabled = true;
                return allEnabled;
            }
            case 1: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                List list = (List) this.first;
                Iterable items = (List) this.second;
                // Keeps items in their original order; a new FilterPredicate over list is built
                // for each item, and its result must be a non-null Boolean. The result pairs the
                // untouched list with the matches, so empty items give an empty match list.
                ArrayList matching = new ArrayList<>();
                for (Object item : items) {
                    FilterItem filterItem = (FilterItem) item;
                    if ((Boolean) new FilterPredicate(list, 0).invoke(filterItem)) {
                        matching.add(item);
                    }
                }
                return new FilterResult(list, matching);
            }
            default: {
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                Object value = ((Result) this.first).value;
                Object other = this.second;
                ResultCombiner combiner = (ResultCombiner) owner;
                // A failed result skips combine and its throwable is wrapped as a new failure;
                // only a success value reaches combine, whose own exceptions are not caught here.
                // Either way a new Result is returned.
                Throwable error = Result.exceptionOrNull(value);
                Result result;
                if (error == null) {
                    Object combined = combiner.combine(value, other);
                    result = new Result(combined);
                } else {
                    Failure failure = ResultUtils.createFailure(error);
                    result = new Result(failure);
                }
                return result;
            }
        }
    }
}

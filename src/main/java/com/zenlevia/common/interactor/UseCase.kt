/*
 * Base for operations returning an Either of Failure or a result. Invoking one runs run on the IO
 * dispatcher within the caller's scope, then passes the awaited result to onResult on the Main
 * dispatcher. Cancelling that scope cancels both coroutines.
 */
package com.zenlevia.common.interactor

import com.zenlevia.common.utils.Either
import com.zenlevia.common.utils.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class UseCase<out Type, in Params> {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Either<Failure, Type>) -> Unit = {},
    ) {
        val backgroundJob = scope.async(Dispatchers.IO) { run(params) }
        scope.launch(Dispatchers.Main) { onResult(backgroundJob.await()) }
    }

    class None
}

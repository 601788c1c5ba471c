package app.dispatch4

import io.reactivex.subjects.BehaviorSubject
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class JitterTimeInterceptor(val jitterTimeEnd: BehaviorSubject<Long>, val currentTimeFunc: () -> Long) : Interceptor {
    /**
     * An empty jitterTimeEnd makes !! throw NullPointerException. A jitter end equal to the
     * current time already lets the request through.
     */
    override fun intercept(chain: Interceptor.Chain): Response
    {
        // Requests are refused while the jitter end time still lies ahead
        if (jitterTimeEnd.value!! > currentTimeFunc.invoke())
            throw IOException()
        else {
            return chain.proceed(chain.request())
        }
    }
}

package datastore2

import android.content.Context
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Provides a data store singleton using kotlin property (by) delegates.
 * @param name The datastore name.
 * @param corruptionHandler Corruption handler.
 * @param produceMigrations Functions for producing migrations. The functions are only called once
 * when getValue is called the first time.
 * @param scope The scope handed to the data store.
 */
class DataStoreDelegate(
    val name: String,
    val corruptionHandler: U7.c_2?,
    val produceMigrations: (Context) -> List<*>,
    val scope: CoroutineScope,
) {
    /**
     * Volatile lets the unlocked read on the fast path see an instance published by another
     * thread.
     */
    @Volatile
    var INSTANCE: J1.b_2? = null
    val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): J1.b_2 {
        return INSTANCE ?: synchronized(lock) {
            // Checked again under the lock, so concurrent first calls build one store and run
            // produceMigrations only once.
            if (INSTANCE == null) {
                // Only the application context reaches the migrations and storage, never thisRef
                // itself.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)

                val storage = G1.E_2(J1.c_2.a, A3.X_2(Bi.j_2(7, applicationContext, this), 7))
                val handler: G1.c_2 = corruptionHandler ?: J7.f_2(11)
                val initTasks = listOf(A3.K_2(migrations, null, 8))
                val dataStore = G1.B_2(storage, initTasks, handler, scope)

                // The store is wrapped twice before it is published
                INSTANCE = J1.b_2(J1.b_2(dataStore))
            }
            INSTANCE!!
        }
    }
}

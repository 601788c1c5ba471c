/*
 * Routes each accepted value to one of six branches picked by type, and each branch casts target
 * and value to the types it expects. Branch 0 forwards objects chosen by an outcome's ordinal.
 * Branch 1 deletes richpush rows by message id. Branches 2 and 3 hand the value to target. Branch
 * 4 acts only on the display-notifications status, and any other type runs target when it is not
 * null.
 */
package app.messages

import A3.L_2
import Gi.u_2
import Gi.v_2
import U0.h_2
import Vc.e0_2
import android.support.v4.media.session.b_2
import androidx.work.f_2
import androidx.work.k
import androidx.work.l
import androidx.work.m_2
import com.urbanairship.messagecenter.MessageDatabase_Impl
import e4.i_2
import s1.a_2
import app.consent.x_2

class ActionConsumer_MembersInjector(
        @JvmField val target: Any?,
        @JvmField val type: Int
    ) : a_2<Any> {

        override fun accept(value: Any) {

            when (type) {
            0 -> {

                target as h_2

                val ordinal = (value as WorkOutcome).ordinal

                // Later results are still handed on after the first one
                if (ordinal != 0) {
                    // Ordinal 1 takes the else path and passes l() then k(), ordinal 2 passes only
                    // k(), and ordinals above 2 return with nothing passed; for example, ordinal 1
                    // yields l(), then k(), then the m_2 value.
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            return
                        }
                    } else {
                        target.a(l())
                    }
                    target.a(k())
                }

                target.a(m_2(f_2.c))
            }

            1 -> {
                target as e0_2
                val messages = value as List<String>

                val database: L_2 = target.K as MessageDatabase_Impl
                database.b()
                val builder = StringBuilder()
                builder.append("DELETE FROM richpush WHERE message_id IN (")
                // The statement needs one placeholder per message, because the loop below binds
                // ids to positions 1 through messages.size.
                b_2.d(messages.size, builder)
                val statement = database.e(builder.append(")").toString())
                var index = 1
                for (id in messages) {
                    statement.q(index, id)
                    index++
                }
                database.c()
                // The delete runs between database.c() and database.q(), and q() runs in finally
                // even if the delete or v() throws.
                try {
                    statement.b()
                    database.v()
                } finally {
                    database.q()
                }
            }

            2 -> {
                target as v_2
                val states = value as i_2

                (target as u_2).k(states)
            }

            3 -> {

                target as ef.t_2
                val info = value as i_2

                target.setWindowInfoListenerDisplayFeatures(info)
            }

            4 -> {
                target as jd.l
                val permissionStatus = value as cd.a_2

                if (permissionStatus == cd.a_2.DISPLAY_NOTIFICATIONS) {

                    val manager = target.g
                    val features = arrayOf(x_2.M)
                    manager.f(manager.b().d(x_2.e(features.toSet())))
                    target.e.o("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", true)
                    target.i.f(2)
                    target.n()
                }
            }

            else -> {
                // The value is cast before the null check, so a value of the wrong type throws
                // even when target is null.
                target as Runnable?
                val scanner = value as cd.e_2

                if (target != null) {
                    target.run()
                }
            }
        }
    }
}

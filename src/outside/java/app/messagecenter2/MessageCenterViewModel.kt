/*
 * Holds the message-center screen state as a flow that starts in LoadingState. Construction
 * launches a coroutine and then calls loadMessages, which builds one observation pipeline. That
 * pipeline reads the unexpired, non-deleted richpush rows, combines them with the inbox's own
 * state flow, and feeds the result into state. The delete and mark-read actions turn messages into
 * their J values and launch inbox work on the inbox's own scope. refresh resets state to loading
 * and replaces the running load job, and setSearchQuery changes state only while content is
 * showing.
 */
package app.messagecenter2

import Ei.u0_2

import Hi.t0_2

import Vc.I_2
import Vc.b0_2
import Vc.e0_2

import androidx.lifecycle.S_2
import androidx.lifecycle.V_2
import androidx.lifecycle.c0_2

import com.urbanairship.UALog
import com.urbanairship.messagecenter.MessageDatabase_Impl

import app.util2.j0_2

public class MessageCenterViewModel(
    inbox: s4.p_2,
    savedStateHandle: S_2?,
) : c0_2() {
    /**
     * Kept so that refresh can call j on the previous load before launching a new one.
     */
    public var loadJob: u0_2? = null

    /**
     * Same role for the observation pipeline, replaced by each loadMessages call.
     */
    public var observeJob: u0_2? = null

    public val inbox: s4.p_2 = inbox

    public val state: t0_2<Any?> = Hi.r_2.c(LoadingState.INSTANCE)

    public val uiState = Hi.c0_2(state)

    init {
        V_2.a(state)
        Ei.E_2.A(V_2.h(this), null, A3.r_2(this, null, 25), 3)
        this.loadMessages()
    }

    public fun deleteMessages(messages: List<I_2>) {
        UALog.d(null, LogMessageLambda(messages, 0))
        // Collects each message's J in input order; only these values, not the messages, are
        // passed to the inbox.
        val list = ArrayList<Any?>(Wg.q_2.S(messages, 10))
        for (item in messages) {
            list.add(item.J)
        }
        val ids = Wg.o_2.U0(list)
        val inbox = this.inbox
        // Runs on the inbox's scope, not this view model's scope, so clearing the view model does
        // not stop it.
        Ei.E_2.A(inbox.h as Ji.c_2, null, Vc.j_2(inbox, ids, null, 0), 3)
    }

    public fun loadMessages() {
        val job = this.observeJob
        if (job != null) {
            job.j(null)
        }
        val inbox = this.inbox
        val dao = inbox.b as e0_2
        var messagesFlow: Hi.h_2
        try {
            // The value from u() fills the single query parameter. Rows with a NULL expiration
            // always pass, and rows with deleted set are always excluded.
            val now = dao.u()
            val query = A3.V_2.a(1,
                "SELECT * FROM richpush WHERE (expiration_timestamp IS NULL OR datetime(expiration_timestamp) >= datetime(?)) AND deleted = 0")
            query.q(1, now)
            val database = dao.K as MessageDatabase_Impl
            val tables = arrayOf("richpush")
            val callable = b0_2(dao, query, 1)
            messagesFlow = j0_2.i(database, true, tables, A3.a_2(callable, 0))
        } catch (e: Exception) {
            UALog.e(e, Vc.m_2.c0)
            // A failure to build the query is logged and replaced by Hi.g_2.J, so the combine
            // below still builds a pipeline.
            messagesFlow = Hi.g_2.J
        }
        val inboxState = inbox.j as t0_2<*>
        val transform = Vc.r_2(3, null)
        val combined = Ef.o_2(messagesFlow, inboxState, transform, 2)
        val distinct = Hi.r_2.k(Da.f_2(13, combined, inbox))
        val onEach = A3.f_2(this, null, 7)
        val withUpdates = Hi.w_2(distinct, onEach, 5)
        val onError = Da.i_2(this, null, 6)
        // The new job replaces the reference that was given j(null) at the start of this call.
        this.observeJob = Hi.r_2.u(Hi.w_2(withUpdates, onError), V_2.h(this))
    }

    public fun markMessagesRead(messages: List<I_2>) {
        UALog.d(null, LogMessageLambda(messages, 1))
        val list = ArrayList<Any?>(Wg.q_2.S(messages, 10))
        for (item in messages) {
            list.add(item.J)
        }
        val ids = Wg.o_2.U0(list)
        val inbox = this.inbox
        Ei.E_2.A(inbox.h as Ji.c_2, null, Vc.j_2(inbox, ids, null, 1), 3)
    }

    public fun refresh(refreshMessages: kh.a_2<*>?) {
        // state returns to loading before the old job is touched, so the screen shows loading for
        // the whole refresh.
        this.state.m(null, LoadingState.INSTANCE)
        val job = this.loadJob
        if (job != null) {
            job.j(null)
        }
        this.loadJob = Ei.E_2.A(V_2.h(this), null, Ob.o_2(this, refreshMessages, null, 21), 3)
    }

    public fun setSearchQuery(query: String?) {
        UALog.d(null, Db.k(query, 14))
        val value = this.state.value
        // Outside ContentState the query is only logged and then dropped; it is not kept for
        // later.
        val content = value as? ContentState
        if (content != null) {
            val updated = ContentState.copy(content, null, query, 3)
            this.state.m(null, updated)
        }
    }
}

/*
 * Runs one of many unrelated zero-argument actions, picked by an integer case index, on a single
 * captured object. Each branch of invoke casts the captured value to the type that branch expects,
 * so a caller must pair the right object with the right index, or the cast throws
 * ClassCastException. Some branches only build log text. Others do real work: reading user info
 * from preferences, packing version numbers into a BigInteger, copying options through reflection,
 * loading stored pending API calls with a legacy fallback, and turning HTTP response headers into
 * a map.
 */
package app.messagecenter2

import Ah.L_2

import Dh.S_2

import Hi.l0_2

import Wg.G_2

import Zi.V_2

import android.view.ContextThemeWrapper
import android.widget.ArrayAdapter

import app.billing.C0_2

import com.urbanairship.messagecenter.ui.view.MessageListView

import io.embrace.android.embracesdk.internal.comms.delivery.PendingApiCall
import io.embrace.android.embracesdk.internal.comms.delivery.PendingApiCalls
import io.embrace.android.embracesdk.internal.payload.UserInfo

import java.io.BufferedInputStream
import java.math.BigInteger
import java.net.HttpURLConnection
import java.security.cert.X509Certificate

import app.vector.H_2

import lc.M_2

import qi.N_2
import qi.U_2

import kotlin.jvm.internal.Lambda

/**
 * The index passed here is the only thing that selects behaviour; indexes not matched by invoke
 * fall to the final branch, which treats captured as a BufferedInputStream.
 */
class DispatchLambda(val captured: Any?, val caseIndex: Int) : Lambda<Any?>(0), kh.a_2<Any?> {
    /**
     * The owner argument is not stored; this constructor only binds the connection to case 24,
     * which reads its response headers.
     */
    constructor(owner: ne.h_2, connection: HttpURLConnection) : this(connection, 24)

    override fun invoke(): Any? {
        when (this.caseIndex) {
            0 -> return AliasFilter(this.captured as MessageListView)
            1 -> {
                // The o and c calls wrap the preference reads in try/finally, so c runs even when
                // a read throws.
                val store = (this.captured as ae.a_2).a
                try {
                    Bd.n_2.o("load-user-info-from-pref")
                    val preferences = store.a
                    var installTimestamp: Long? = null
                    val userId = preferences.getString("io.embrace.userid", null)
                    val userName = store.a.getString("io.embrace.username", null)
                    val email = store.a.getString("io.embrace.useremail", null)
                    val personas = HashSet<String>()
                    val storedPersonas = store.a.getStringSet("io.embrace.userpersonas", null)
                    if (storedPersonas != null) {
                        personas.addAll(storedPersonas)
                    }
                    // The stored persona set is not trusted for "payer": it is always removed and
                    // added back only when the boolean preference is true.
                    personas.remove("payer")
                    val flags = store.a
                    if (flags.getBoolean("io.embrace.userispayer", false)) {
                        personas.add("payer")
                    }
                    // "first_day" is likewise rebuilt each time from the install timestamp rather
                    // than taken from the stored set.
                    personas.remove("first_day")
                    val storedTimestamp = flags.getLong("io.embrace.installtimestamp", -1L)
                    // A stored value of -1 marks "no timestamp", so installTimestamp stays null
                    // and "first_day" cannot be added.
                    if (storedTimestamp != -1L) {
                        installTimestamp = storedTimestamp
                    }
                    // installed within the last 24 hours
                    if (installTimestamp != null && store.b.now() - installTimestamp <= 86400000L) {
                        // Example: an install 3,600,000 ms ago gives a difference of 3,600,000,
                        // which is within 86,400,000, so "first_day" is added; a difference of
                        // 90,000,000 is not.
                        personas.add("first_day")
                    }
                    return UserInfo(userId, email, userName, personas)
                } finally {
                    Bd.n_2.c()
                }
            }
            2 -> {
                val version = this.captured as b4.h_2
                // Builds (J shl 64) or (K shl 32) or L. For example J=1, K=2, L=3 gives 2^64 +
                // 2·2^32 + 3. The fields do not overlap only while K and L are non-negative and
                // below 2^32; under that condition, comparing results orders by J, then K, then L.
                return BigInteger.valueOf(version.J.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.K.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(version.L.toLong()))
            }
            3 -> {
                val options = (this.captured as bi.g_2).a
                val copy = bi.j_2()
                // Walks every field declared on bi.j_2 and builds a fresh instance from the
                // options held by the captured object.
                val declaredFields = bi.j_2::class.java.declaredFields
                for (field in declaredFields) {
                    // static fields are skipped
                    if ((field.modifiers and 8) == 0) {
                        // Needed so private fields can be read from the source and written to the
                        // copy; without it get and set throw IllegalAccessException.
                        field.isAccessible = true
                        val value = field.get(options)
                        // Only fields whose current value is an nh.a_2 are transferred; every
                        // other field keeps the value the new bi.j_2 was constructed with.
                        val property = if (value is nh.a_2<*>) value else null
                        if (property != null) {
                            val name = field.name
                            Bi.w_2.M(name, "is", false)
                            val ownerClass = kotlin.jvm.internal.y_2.a.b(bi.j_2::class.java)
                            val propertyName = field.name
                            val getterName = StringBuilder("get")
                            var suffix = field.name
                            if (suffix.length > 0) {
                                // Upper-cases the first character so a field "timeout" yields the
                                // name "getTimeout"; an empty name skips this and stays "get".
                                suffix = Character.toUpperCase(suffix[0]).toString() + suffix.substring(1)
                            }
                            kotlin.jvm.internal.q_2(ownerClass, propertyName, getterName.append(suffix).toString())
                            // The copy's field gets the value produced from the source property's
                            // a and the copy itself, not the source object.
                            field.set(copy, w9.a_2(property.a, copy))
                        }
                    }
                }
                // This runs after the loop, so it sees the copy with every transferred field
                // already in place.
                copy.f(G_2.C(copy.k(), Wg.p_2.M(arrayOf<Zh.c_2>(xh.l.p, xh.l.q))))
                copy.a = true
                return bi.g_2(copy)
            }
            4 -> return "Failed to process trigger result " + (this.captured as dc.l)
            5 -> {
                return ic.j_2(((this.captured as kc.e_2).K as Vb.b_2).get() as ld.h_2)
            }
            6 -> return "Failed to convert schedule entity to schedule data " + (this.captured as C0_2)
            7 -> {
                (this.captured as d0.q_2).r0()
                return Vg.B_2.a
            }
            8 -> {
                val type = (this.captured as N_2).b()
                return type
            }
            9 -> {
                // The !! throws NullPointerException when e is null, so this branch must only run
                // once e is set.
                val handshake = (this.captured as dj.l).e!!
                val certificates = handshake.a()
                val result = ArrayList<X509Certificate>(Wg.q_2.S(certificates, 10))
                for (certificate in certificates) {
                    // Every certificate is cast, so a non-X.509 certificate in the list fails with
                    // ClassCastException instead of being skipped.
                    result.add(certificate as X509Certificate)
                }
                return result
            }
            10 -> {
                val storage = (this.captured as ee.h_2).K.J
                // runCatching turns any read or parse failure of the JSON file into null, which
                // sends control into the legacy fallback below.
                var pendingApiCalls = runCatching {
                    storage.d("failed_api_calls.json", PendingApiCalls::class.java) as PendingApiCalls?
                }.getOrNull()
                if (pendingApiCalls == null) {
                    // The legacy list is read only when the JSON file gave nothing; a failure here
                    // also becomes null.
                    val legacyCalls = runCatching { storage.e() }.getOrNull() as List<*>?
                    var migrated: PendingApiCalls? = null
                    if (legacyCalls != null) {
                        val writable = ee.j_2(PendingApiCalls(Wg.x_2.J))
                        for (call in legacyCalls) {
                            // Each legacy call goes through the wrapper's add method rather than
                            // straight into a map, so it is filed the same way new calls are.
                            writable.a(call as PendingApiCall)
                        }
                        // The map is copied into a new HashMap, so the returned PendingApiCalls
                        // does not share the map the temporary wrapper mutated.
                        migrated = PendingApiCalls(HashMap(writable.a))
                    }
                    // When neither source yields data, a PendingApiCalls built from the same
                    // default as the migration start is used, so the result is never null.
                    pendingApiCalls = migrated ?: PendingApiCalls(Wg.x_2.J)
                }
                return ee.j_2(pendingApiCalls)
            }
            11 -> {
                val payloads = (this.captured as gc.s).a
                val descriptions = ArrayList<String>(payloads.size)
                for (entry in payloads.entries) {
                    val builder = StringBuilder()
                    val first = (entry.value as gc.r_2).c
                    var identifier: String? = null
                    // Each line reads "L: K" from the entry's c. When c is null, StringBuilder
                    // appends the text "null" on both sides, giving "null: null".
                    val prefix = builder.append(first?.L).append(": ")
                    val second = (entry.value as gc.r_2).c
                    if (second != null) {
                        identifier = second.K
                    }
                    descriptions.add(prefix.append(identifier).toString())
                }
                return "Received automation payloads: " + descriptions
            }
            12 -> {
                return (this.captured as He.a_2).a()
            }
            13 -> {
                return ArrayAdapter<Any?>(this.captured as ContextThemeWrapper, android.R.layout.simple_dropdown_item_1line)
            }
            14 -> {
                val configSource = this.captured as ie.a_2
                try {
                    Bd.n_2.o("load-config-from-store")
                    // Same bracketing as case 1: c runs in finally whether or not the config read
                    // throws.
                    return configSource.a.a()
                } finally {
                    Bd.n_2.c()
                }
            }
            15 -> {
                val scope = this.captured as ji.h_2
                val declaredFunctions = scope.h()
                val result = ArrayList<Any?>(3)
                val containingClass = scope.b
                // Collects the members of every supertype of the containing class into one list
                // before filtering.
                val supertypes = containingClass.u().b()
                val members = ArrayList<Any?>()
                for (supertype in supertypes) {
                    Wg.u_2.W(k4.q_2.m((supertype as qi.v_2).P(), null, 3), members)
                }
                val callableMembers = ArrayList<Ah.c_2>()
                for (member in members) {
                    if (member is Ah.c_2) {
                        callableMembers.add(member)
                    }
                }
                // LinkedHashMap keeps groups in first-seen order, so resolution runs in the order
                // members came from the supertypes.
                val byName = LinkedHashMap<Zh.f_2, MutableList<Ah.c_2>>()
                for (member in callableMembers) {
                    val name = member.getName()
                    var group = byName[name]
                    if (group == null) {
                        group = ArrayList()
                        byName[name] = group
                    }
                    group.add(member)
                }
                for ((name, group) in byName) {
                    val byKind = LinkedHashMap<Boolean, MutableList<Ah.c_2>>()
                    for (member in group) {
                        // Same-named members are split again by whether they are Ah.t_2, so
                        // functions and other members are resolved separately.
                        val isFunction = member is Ah.t_2
                        var sameKind = byKind[isFunction]
                        if (sameKind == null) {
                            sameKind = ArrayList()
                            byKind[isFunction] = sameKind
                        }
                        sameKind.add(member)
                    }
                    for ((isFunction, sameKind) in byKind) {
                        val resolver = ci.j_2.c
                        val declared: Collection<Any?>
                        // Only the function group is matched against the declared functions with
                        // the same name; the other group gets Wg.w_2.J.
                        if (isFunction) {
                            val matching = ArrayList<Any?>()
                            declared = matching
                            for (function in declaredFunctions) {
                                if ((function as Ah.t_2).getName() == name) {
                                    matching.add(function)
                                }
                            }
                        } else {
                            declared = Wg.w_2.J
                        }
                        // The ji.g_2 callback is given result, so whatever the resolver reports
                        // accumulates there across all groups.
                        resolver.h(name, sameKind, declared, containingClass, ji.g_2(result, scope))
                    }
                }
                // The result list is combined with the declared functions, so both inherited and
                // declared members are returned.
                return Wg.o_2.C0(zi.j_2.d(result), declaredFunctions)
            }
            16 -> {
                val scope = this.captured as ji.t_2
                return scope.i(k4.q_2.m(scope.b, null, 3))
            }
            17 -> {
                val substitution = (this.captured as U_2).f()
                return U_2(substitution)
            }
            18 -> {
                val holder = this.captured as H_2
                val expected = holder.k_2
                val counter = holder.h
                // The counter advances only while it still equals the holder's k_2, so a second
                // run with the same k_2 leaves it unchanged.
                if (expected == counter.h()) {
                    counter.i(counter.h() + 1)
                }
                return Vg.B_2.a
            }
            19 -> return (this.captured as lc.q_2).i.p()
            20 -> return "Creating channel with payload: " + (this.captured as M_2)
            21 -> return "Updating remote data store for source " + (this.captured as md.y_2).a
            22 -> {
                val classIds = ((this.captured as ni.c_2).R.N as LinkedHashMap<*, *>).keys
                val filtered = ArrayList<Any?>()
                for (classId in classIds) {
                    val id = classId as Zh.b_2
                    // A class id is kept only when its b.e().d() check passes and it is not in
                    // mi.g_2.c; the kept ids are then mapped through i().
                    if (id.b.e().d() && !mi.g_2.c.contains(id)) {
                        filtered.add(classId)
                    }
                }
                val names = ArrayList<Any?>(Wg.q_2.S(filtered, 10))
                for (classId in filtered) {
                    names.add((classId as Zh.b_2).i())
                }
                return names
            }
            23 -> {
                val holder = kotlin.jvm.internal.x_2()
                val source = this.captured as nd.d_2
                val upstream = source.a
                val stateFlow = source.e
                val transform = Da.i_2(3, null, 8)
                return Hi.r_2.x(Hi.r_2.y(Ef.o_2(upstream, stateFlow, transform, 2), Pf.b_2(null, source, holder)), source.d, l0_2.a(2),
                    1)
            }
            24 -> {
                val connection = this.captured as HttpURLConnection
                try {
                    // HttpURLConnection files the status line under a null key, which is why the
                    // map's key type is String?.
                    val headerFields = connection.headerFields
                    if (headerFields != null) {
                        val headers = LinkedHashMap<String?, Any?>(Wg.C_2.P(headerFields.size))
                        for (entry in headerFields.entries) {
                            // Each header's list of values is collapsed into one value. The
                            // LinkedHashMap keeps the connection's header order.
                            headers[entry.key] = Wg.o_2.s0(entry.value, null, null, null, null, 63)
                        }
                        return headers
                    }
                } catch (ignored: Throwable) {
                }
                // Reached both when headerFields is null and when reading them throws, since the
                // catch swallows every Throwable.
                return Wg.x_2.J
            }
            25 -> {
                val response = this.captured as V_2?
                if (response != null) {
                    val headers = response.O
                    if (headers != null) {
                        return Wg.B_2.b0(headers)
                    }
                }
                return Wg.x_2.J
            }
            26 -> {
                val scopeHolder = this.captured as S7.r_2
                val names = HashSet<Any?>()
                val deserializedClass = scopeHolder.N as oi.g_2
                val typeConstructor = deserializedClass.W
                val context = deserializedClass.U
                val classProto = deserializedClass.N
                val iterator = typeConstructor.b().iterator()
                while (iterator.hasNext()) {
                    for (descriptor in k4.q_2.m((iterator.next() as qi.v_2).P(), null, 3) as Collection<Ah.j_2>) {
                        // Only S_2 and L_2 descriptors from the supertypes give their names; every
                        // other descriptor is skipped.
                        if (descriptor !is S_2 && descriptor !is L_2) {
                            continue
                        }
                        names.add(descriptor.getName())
                    }
                }
                for (function in classProto.Z as Iterable<Uh.y_2>) {
                    // Names of the class proto's own functions and properties are resolved through
                    // the context's name table, so inherited and declared names end up in the same
                    // set.
                    names.add(android.support.v4.media.session.b_2.m(context.K as Wh.e_2, function.O))
                }
                for (property in classProto.a0 as Iterable<Uh.G_2>) {
                    names.add(android.support.v4.media.session.b_2.m(context.K as Wh.e_2, property.O))
                }
                return G_2.C(names, names)
            }
            27 -> {
                val scope = this.captured as oi.m_2
                val extraNames = scope.n()
                // A null from n() is passed straight on as null rather than merged with the other
                // names.
                if (extraNames == null) {
                    return null
                }
                // Merges m() with the keys of c.c, then adds the extra names.
                return G_2.C(G_2.C(scope.m(), scope.c.c.keys as Iterable<*>), extraNames)
            }
            28 -> {
                val scope = this.captured as oi.r_2
                val context = scope.T
                return Wg.o_2.P0(((context.J as ea.r_2).N as mi.a_2).m(scope.U, context.K as Wh.e_2))
            }
            else -> {
                // Used for every index not listed above; the captured value is returned unchanged,
                // and a non-stream value throws ClassCastException.
                return this.captured as BufferedInputStream
            }
        }
    }
}

/*
 * Builds a g_2 in a(). It first picks credentials and attribution, falling back to defaults, then
 * calls transport.g.b, whose int a and list b steer the rest. It checks the two ids to build a
 * profile, then either returns a plain f_2 or creates an Ng.h_2 buffer anchored on a clock and may
 * pass it to the queue. The setters f, k and q change credentials or timeoutNanos and return this,
 * so they take effect only when called before a().
 */
package job;

import Ng.m_2;
import Ng.n_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vg.f_2;
import vg.g_2;
import vg.h_2;
import vg.i_2;

public final class JobBuilder implements h_2 {

    public Object attribution;

    public Object credentials;

    public long timeoutNanos;

    public final Object connection;
    public final Object config;
    public final Object key;
    public final Object sink;

    public JobBuilder(final Q8.ComponentProvider key, final H8.JobConfig config, final z8.JobConnection connection,
            final R8.JobSink sink, final P8.JobCredentials credentials, final o8.JobAttribution attribution) {


        // This constructor takes its start time from config.timestamp. The other constructor
        // leaves it 0, and a() then derives the start time from the clock anchor.
        this.timeoutNanos = config.timestamp;

        this.key = key;
        this.config = config;
        this.connection = connection;
        this.sink = sink;

        this.credentials = credentials;
        this.attribution = attribution;

    }

    /**
     * credentials and attribution stay null here, so a() falls back to wg.a_2.a() and rg.a_2.M.
     */
    public JobBuilder(final String str, final Ag.a_2 pacing, final n_2 config, final Ng.b_2 dispatcher) {
        timeoutNanos = 0;
        this.key = str;
        this.config = pacing;
        this.connection = config;
        this.sink = dispatcher;
    }

    @Override
    public final g_2 a() {
        String key = (String) this.key;
        var transport = (n_2) connection;
        var credentials = (wg.a_2) this.credentials;
        if (credentials == null)
            credentials = wg.a_2.a();
        g_2 analytics = g_2.h(credentials);
        i_2 types = analytics.g();

        Ng.g_2 context = (Ng.g_2) transport.c;
        var str = context.b();
        var profile = (sg.b_2) types;
        // If profile.e is true, the profile's own a is reused; otherwise the context supplies c.
        String c = !profile.e ? context.c() : profile.a;

        var l = Collections.emptyList();
        rg.b_2 attributes = (Bg.b_2) this.attribution;
        if (attributes == null)
            attributes = rg.a_2.M;
        Rg.c_2 dispatchRequest = (Rg.c_2) transport.g.b(credentials, c, key, attributes, l);

        int intValue = dispatchRequest.a;

        var txAttrValues = profile.d;
        // Flag 3 in intValue selects vg.e_2.d, otherwise vg.e_2.c. Flag 3 or flag 2 also decides
        // below whether a buffer is built.
        vg.e_2 authRequestLogKey = y.d_2.b(3, intValue) ? vg.e_2.d : vg.e_2.c;

        // unless transport.d is set, malformed ids fall back to the all-zero, invalid profile
        sg.b_2 txProfile;
        // The ids pass when str is 16 hex characters and c is 32 hex characters, and neither is
        // all zeros. If transport.d is set, the checks are skipped and the profile is marked true.
        if (transport.d
                || (str.length() == 16 && !"0000000000000000".contentEquals(str) && isHex(str)
                        && c != null && c.length() == 32
                        && !"00000000000000000000000000000000".contentEquals(c) && isHex(c))) {
            txProfile = new sg.b_2(c, str, authRequestLogKey, txAttrValues, true);
        } else {
            txProfile = new sg.b_2("00000000000000000000000000000000", "0000000000000000",
                    authRequestLogKey, txAttrValues, false);
        }

        // With neither flag 2 nor flag 3 set, the method returns early, so attribution stays set
        // and nothing reaches the queue.
        if (!y.d_2.b(2, intValue) && !y.d_2.b(3, intValue)) {
            return new f_2(txProfile);
        }

        var rowImpressions = dispatchRequest.b;
        if (!rowImpressions.isEmpty())
            rowImpressions.forEach(new Ka.d_2(this, 3));

        // attribution is cleared once this buffer takes it. A later call to a() therefore passes
        // rg.a_2.M to the dispatcher and gives the next buffer a null createdAudits.
        Bg.b_2 createdAudits = (Bg.b_2) this.attribution;
        this.attribution = null;

        var user = (Ag.a_2) this.config;
        var sink = (Ng.b_2) this.sink;
        m_2 queue = transport.h;
        Ag.b_2 clock = transport.b;
        Mg.a_2 limits = transport.e;
        long startTimestampNanos = this.timeoutNanos;

        // reuse the parent's clock anchor when there is one, else anchor a new one on the clock
        Ng.a_2 anchor;
        boolean newAnchor;
        if (analytics instanceof Ng.h_2) {
            anchor = ((Ng.h_2) analytics).f;
            newAnchor = false;
        } else {
            long now = clock.now();
            long nanoTime = clock.nanoTime();
            anchor = new Ng.a_2(0);
            anchor.L = clock;
            anchor.J = now;
            anchor.K = nanoTime;
            newAnchor = true;
        }

        // A fresh anchor uses J directly. A reused anchor with J = 1000, K = 500 and
        // clock.nanoTime() now at 800 gives 1000 + 300 = 1300.
        if (startTimestampNanos == 0L) {
            if (newAnchor) {
                startTimestampNanos = anchor.J;
            } else {
                long durationNanos = ((Ag.b_2) anchor.L).nanoTime() - anchor.K;
                startTimestampNanos = anchor.J + durationNanos;
            }
        }

        Ng.h_2 buffer = new Ng.h_2(txProfile, key, user, analytics.g(), sink, queue, anchor, limits, createdAudits,
                startTimestampNanos);

        // The buffer is registered with the queue only when queue.r() returns true, and it is
        // returned in either case.
        if (queue.r())
            queue.n(credentials, buffer);
        return buffer;
    }

    private static boolean isHex(final String value) {
        for (int i = 0; i < value.length(); i++) {
            // Each character indexes the table sg.e_2.b, and any false entry rejects the string.
            // An empty string passes, but the caller checks the length first.
            if (!sg.e_2.b[value.charAt(i)])
                return false;
        }
        return true;
    }

    @Override
    public final h_2 f() {
        // Replaces credentials with wg.a_2.b and returns this for chaining.
        credentials = wg.a_2.b;
        return this;
    }

    @Override
    public final h_2 k(final wg.a_2 value) {
        credentials = value;
        return this;
    }

    @Override
    public final h_2 q(final long millis) {
        var unit = TimeUnit.MILLISECONDS;
        // Negative millis leave timeoutNanos unchanged, and 250 ms becomes 250,000,000 ns. A value
        // of 0 keeps a() on the path that derives the start time from the anchor.
        if (millis >= 0L && unit != null) {
            timeoutNanos = unit.toNanos(millis);
        }
        return this;
    }
}

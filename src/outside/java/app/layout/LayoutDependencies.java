/*
 * Immutable bundle of six collaborators that LayoutArgsHandle keeps in its registry and casts back
 * on lookup. The constructor keeps each reference as passed, with no null checks. Because
 * dispatcher and scheduler share the TaskRunner type, swapping those two arguments still compiles.
 */
package app.layout;

import app.dispatch10.TaggedHolder2;
import app.permissions.PermissionsHost;
import app.runtime.Clock;
import app.tasks.TaskRunner;
import app.ui.model.LinkCompanion;

public final class LayoutDependencies {
    public final LinkCompanion store;
    public final TaggedHolder2 config;
    public final Clock clock;
    public final PermissionsHost settings;
    public final TaskRunner dispatcher;
    public final TaskRunner scheduler;

    public LayoutDependencies(LinkCompanion store, TaggedHolder2 config,
                               Clock clock, PermissionsHost settings,
                               TaskRunner dispatcher, TaskRunner scheduler) {
        this.store = store;
        this.config = config;
        this.clock = clock;
        this.settings = settings;
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
    }
}

/*
 * Installs a ContentConverter plugin into a client. b runs the caller's configuration block
 * against a fresh InstanceManager and builds the converter from that builder's registrations and
 * ignored types. a then registers two interceptors on the scope's N and O pipelines, each
 * capturing the converter. key identifies the plugin.
 */
package app.contenttype

import Mf.c_2
import Mf.e_2
import Sf.t_2
import Wf.f_2
import app.http.pipeline.PipelineSuspendLambda

class PluginInstaller : t_2 {

    override fun a(plugin: Any, scope: e_2) {
        plugin as ContentConverter
        scope.N.f(f_2.i, c_2(plugin, null, 4))
        scope.O.f(Xf.a_2.l, PipelineSuspendLambda(plugin, null, 8))
    }

    override fun b(block: (Any?) -> Any?): Any {
        val builder = InstanceManager()
        block.invoke(builder)
        return ContentConverter(builder.registrations, builder.ignoredTypes)
    }

    override val key: fg.a_2
        get() = ContentConverter.d
}

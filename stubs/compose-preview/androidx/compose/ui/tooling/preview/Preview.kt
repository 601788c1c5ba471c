// Stand-in for Compose's @Preview annotation (androidx.compose.ui:ui-tooling-preview is not in the
// android-libs lock); it only marks preview functions for the IDE and does nothing at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(
    val name: String = "",
    val showBackground: Boolean = false,
    val backgroundColor: Long = 0,
)

package emojistatus

import androidx.compose.runtime.State

/** A State that never changes. */
class ImmutableBool(override val value: Boolean) : State<Boolean>

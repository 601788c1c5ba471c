// Stand-in for Firebase's Kotlin entry object (the Firebase SDKs are not served here); the
// analytics and remote-config stand-ins hang off it as extensions, as in the real SDK.
package com.google.firebase.ktx

object Firebase

/*
 * Identifies a class by a package name plus a relative class name, with value equality over both
 * parts and a string form built from the package and name joined by a slash.
 */
package model.classid

import app.dispatch5.replaceChars

class ClassId(@JvmField val packageName: FqName, @JvmField val relativeClassName: Name) {
    companion object {
        // Evaluated once when the class is loaded.
        init {
            FqName.of(NameConstants.DEFAULT)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Two ids are equal only when both the package name and the relative name are equal, the
        // same two fields that hashCode combines.
        return this === other || (other is ClassId && this.packageName == other.packageName && this.relativeClassName == other.relativeClassName)
    }

    override fun hashCode(): Int {
        // Worked example: package hash 1 and name hash 2 give (1 * 961 + 2) * 31 = 29853.
        return (((this.packageName.hashCode() * 961) + this.relativeClassName.hashCode()) * 31)
    }

    override fun toString(): String {
        return StringBuilder().let { clarityCheckDummyMessage ->
            clarityCheckDummyMessage.append(replaceChars(this.packageName.asString(), '.', '/'))
            clarityCheckDummyMessage.append("/")
            clarityCheckDummyMessage.append(this.relativeClassName)
            clarityCheckDummyMessage.toString()
        }
    }
}

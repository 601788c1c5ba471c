package annotations

import literals.ClassLiteralValue
import model.classid.ClassId
import model.classid.Name

/** Visits the arguments of an annotation: plain values, class literals, enum entries, nested annotations and arrays. */
interface AliasLookupFunction {
    fun visit(name: Name, value: Any?)

    fun onEvent(name: Name, value: ClassLiteralValue)

    fun onMissing(name: Name, classId: ClassId, entryName: Name)

    fun visitAnnotation(classId: ClassId, name: Name): AliasLookupFunction?

    fun resolveTransform(name: Name): AliasFilter?

    fun teardown()
}

/*
 * Collects static helpers and one abstract base class, which is declared at the top and otherwise
 * left to subclasses. The helpers cover JSON cleanup and the encoding of expression nodes into
 * JSON arrays, reflective visiting of annotation arguments, parsing of comma-separated header
 * values with ';' parameters, and dependency ordering of components with cycle detection. They
 * also cover hashing, HMAC, colour and experiment parsing, and Android resource and meta-data
 * lookups. Several helpers feed each other: toJsonElement relies on typeTag, foldScope and
 * tagChar; annotation visiting recurses through toClassId and itself; header parsing goes through
 * addParameter and trimmedSubstring. The companion keeps no state of its own, but
 * resolveDependencyOrder mutates the node sets it builds.
 */
package app.util2

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.BaseBundle
import android.util.Base64
import android.util.Log
import apiversion.ApiVersion
import binaryclass.AnnotationArgumentVisitor
import binaryclass.AnnotationVisitor
import binaryclass.MemberSignature
import builtins.BuiltinNames
import com.urbanairship.UALog
import components.Component
import components.ComponentNode
import components.DependencyCycleException
import components.ProviderKey
import composition.GroupWriter
import composition.NodeApplier
import constants.ClassLiteralValue
import deserialization.NameResolver
import experiment.ExperimentResult
import expression.BodyEncoders
import expression.Domain
import expression.Expression
import expression.Flag
import expression.Language
import expression.ListBody
import expression.Locale
import expression.MFlag
import expression.NFlag
import expression.Node
import expression.NodeTerm
import expression.NullTerm
import expression.NumberValue
import expression.NumericBody
import expression.OfflineAction
import expression.PFlag
import expression.Scope
import expression.Term
import expression.TextBody
import expression.TextTerm
import expression.VFlag
import graphics.ColorUtils
import http.HeaderValue
import http.HeaderValueParam
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.regex.Matcher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import json.JsonException
import json.JsonList
import json.JsonMap
import json.JsonValue
import jvmproto.JvmProtoBuf
import jvmsignature.JvmProtoBufUtil
import jvmtypes.JvmPrimitiveType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kyc.KycLocalInfoTrackDataEvent
import kyc.KycStartMessagesDataEvent
import kyc.KycVerificationsListDataEvent
import metadata.PropertyProto
import names.ClassId
import model.classid.Name
import platform.JavaToKotlinClassMap
import protoutil.ProtoExtensions
import records.EventRecord
import records.TypeTable
import reflectcompat.SuppressedMethod
import regex.MatcherResult
import runtime.ReflectAnnotationSource
import runtime.SimpleArgumentTypes
import structure.ReflectClassUtil

/**
 * Subclasses supply the three byte-array operations; none of the companion helpers below call
 * them.
 */
abstract class CoreUtils {
    abstract fun compareAt(index: kotlin.Int, bytes: kotlin.ByteArray, limit: kotlin.Int): kotlin.Int
    abstract fun decodeAt(index: kotlin.Int, bytes: kotlin.ByteArray, size: kotlin.Int): kotlin.String
    abstract fun encodeAt(input: kotlin.String, out: kotlin.ByteArray, offset: kotlin.Int, length: kotlin.Int): kotlin.Int
    /**
     * True exactly when the subclass's compareAt reports 0 for the same arguments.
     */
    open fun isZeroResult(index: kotlin.Int, bytes: kotlin.ByteArray, limit: kotlin.Int): kotlin.Boolean = 
        compareAt(index, bytes, limit) == 0
    companion object {
        /**
         * Rewrites a JSON tree bottom-up: an empty array becomes JsonNull, a one-element array is
         * replaced by its cleaned element, and longer arrays are cleaned element by element.
         * Objects lose their literal-null entries, so {"a":null,"b":[1]} becomes {"b":1}.
         */
        @JvmStatic
        fun removeNullValues(element: JsonElement): JsonElement = 
            when {
                element is JsonArray && element.isEmpty() -> {
                    JsonNull
                }
                // Unwrapping means a nested [[5]] collapses all the way to the primitive 5.
                element is JsonArray && element.size == 1 -> {
                    removeNullValues(element[0])
                }
                element is JsonArray -> {
                    JsonArray(element.map { removeNullValues(it) })
                }
                element is JsonObject -> {
                    buildMap<kotlin.String, JsonElement> {
                        for ((key, item) in element) {
                            // Only entries that are JsonNull before cleaning are dropped; a value
                            // that becomes JsonNull after cleaning, such as an empty array, is
                            // still kept.
                            if (item !is JsonNull) {
                                put(key, removeNullValues(item))
                            }
                        }
                    }.let { JsonObject(it) }
                }
                else -> element
            }
        @JvmStatic
        fun isNullOrEmpty(value: kotlin.String?): kotlin.Boolean {
            return value == null || value.length == 0
        }
        /**
         * Treats the receiver as a start time in epoch milliseconds and returns the seconds
         * elapsed, rounded to four decimals; 1234 ms elapsed gives 1.234.
         */
        @JvmStatic
        fun kotlin.Long.elapsedSeconds(): kotlin.Double = 
            Math.round((System.currentTimeMillis() - this) / 1000.0 * 10000.0) / 10000.0
        /**
         * The empty string gives an empty list rather than [""]; otherwise empty pieces are kept,
         * so "a,,b" gives ["a", "", "b"].
         */
        @JvmStatic
        fun splitCommaList(value: kotlin.String): kotlin.collections.List<kotlin.String> = 
            if (value == "")
                emptyList()
            else
                value.split(',')
        /**
         * Builds a class literal value from a Java class, counting array nesting as dimensions and
         * mapping void, primitives and Java classes with Kotlin counterparts to their Kotlin class
         * ids.
         */
        @JvmStatic
        fun Class<*>.toClassId(): ClassLiteralValue {
            var arrayDimensions = 0
            var currentClass: Class<*> = this
            // Strips one array level per pass, so String[][] leaves currentClass as String with
            // arrayDimensions 2.
            while (currentClass.isArray) {
                arrayDimensions++
                currentClass = currentClass.componentType
            }
            if (currentClass.isPrimitive) {
                if (currentClass == Void.TYPE) {
                    return ClassLiteralValue(ClassId.topLevel(BuiltinNames.unit.toSafe()), arrayDimensions)
                }
                val primitiveType = JvmPrimitiveType.get(currentClass.name).primitiveType
                // A primitive array's innermost level is named by the primitive's array type, so
                // one dimension is absorbed: int[][] counts 2 and ends as the array type name with
                // 1.
                if (arrayDimensions > 0) {
                    return ClassLiteralValue(ClassId.topLevel(primitiveType.arrayTypeFqName.value), arrayDimensions - 1)
                }
                return ClassLiteralValue(ClassId.topLevel(primitiveType.typeFqName.value), arrayDimensions)
            }
            val classId = ReflectClassUtil.getClassId(currentClass)
            // Java classes that have a Kotlin counterpart are reported under the Kotlin class id.
            val kotlinClassId = JavaToKotlinClassMap.javaToKotlin[classId.asSingleFqName().toUnsafe()]
            return ClassLiteralValue(kotlinClassId ?: classId, arrayDimensions)
        }
        /**
         * Reads each annotation member by reflection and reports it to the visitor according to
         * the runtime class of its value. Nested annotations and annotation arrays recurse with
         * the visitor the callback returns, and a null visitor skips that subtree.
         */
        @JvmStatic
        fun visitAnnotationArguments(visitor: AnnotationArgumentVisitor, annotation: Annotation, annotationType: Class<*>) {
            for (method in annotationType.declaredMethods) {
                val value = try {
                    // A member that cannot be accessed is skipped silently; the `!!` relies on
                    // annotation members never returning null.
                    method.invoke(annotation)!!
                } catch (e: IllegalAccessException) {
                    continue
                }
                val name = Name.identifier(method.name)
                // Dispatch uses the runtime class of the value, not the declared return type, so
                // arrays and proxies are recognised by their actual classes.
                val returnType: Class<*> = value.javaClass
                when {
                    returnType == Class::class.java -> visitor.visitClassLiteral(name, (value as Class<*>).toClassId())
                    returnType in SimpleArgumentTypes.types -> visitor.visit(name, value)
                    Enum::class.java.isAssignableFrom(returnType) -> {
                        // An enum constant with its own body has an anonymous subclass as its
                        // class, so its enclosing class is used to reach the enum type.
                        val enumClass = if (returnType.isEnum) returnType else returnType.enclosingClass
                        visitor.visitEnum(name, ReflectClassUtil.getClassId(enumClass), Name.identifier((value as Enum<*>).name))
                    }
                    Annotation::class.java.isAssignableFrom(returnType) -> {
                        // A runtime annotation instance is a proxy implementing exactly one
                        // interface, the annotation type; `single()` throws if that does not hold.
                        val annotationClass = returnType.interfaces.single()
                        visitor.visitAnnotation(ReflectClassUtil.getClassId(annotationClass), name)?.let { kotlinClassAnnotationVisitor ->
                            visitAnnotationArguments(kotlinClassAnnotationVisitor, value as Annotation, annotationClass)
                        }
                    }
                    // The component type of the array decides how each element is reported, and
                    // the array visitor is closed only after all elements are visited.
                    returnType.isArray -> visitor.visitArray(name)?.let { kotlinJavaAnnotationArgumentVisitor ->
                        val componentTypeClass = returnType.componentType
                        when {
                            componentTypeClass.isEnum -> {
                                val enumClassId = ReflectClassUtil.getClassId(componentTypeClass)
                                for (element in value as kotlin.Array<*>) {
                                    kotlinJavaAnnotationArgumentVisitor.visitEnum(enumClassId, Name.identifier((element as Enum<*>).name))
                                }
                            }
                            componentTypeClass == Class::class.java -> {
                                for (element in value as kotlin.Array<*>) {
                                    kotlinJavaAnnotationArgumentVisitor.visitClassLiteral((element as Class<*>).toClassId())
                                }
                            }
                            Annotation::class.java.isAssignableFrom(componentTypeClass) -> {
                                for (element in value as kotlin.Array<*>) {
                                    kotlinJavaAnnotationArgumentVisitor.visitAnnotation(ReflectClassUtil.getClassId(componentTypeClass))?.let { kotlinClassAnnotationVisitor ->
                                        visitAnnotationArguments(kotlinClassAnnotationVisitor, element as Annotation, componentTypeClass)
                                    }
                                }
                            } else -> {
                                for (element in value as kotlin.Array<*>) kotlinJavaAnnotationArgumentVisitor.visit(element)
                            }
                        }
                        // Closes the array sub-visitor before the next member is read.
                        kotlinJavaAnnotationArgumentVisitor.visitEnd()
                    }
                    else -> throw kotlin.UnsupportedOperationException("Unsupported annotation argument value (${returnType}): ${value}")
                }
            }
            // Signals the end of this annotation only after every member has been visited.
            visitor.visitEnd()
        }
        /**
         * Arguments are ordered start, end, text; the range is end-exclusive, and surrounding
         * whitespace is removed after cutting.
         */
        @JvmStatic
        fun trimmedSubstring(startIndex: kotlin.Int, endIndex: kotlin.Int, value: kotlin.String): kotlin.String = 
            value.substring(startIndex, endIndex).trim()
        /**
         * Checks only ASCII capitals; accented capitals give false, and an out-of-range index
         * throws.
         */
        @JvmStatic
        fun isAsciiUpperAt(index: kotlin.Int, value: kotlin.String): kotlin.Boolean = 
            value[index] in 'A'..'Z'
        /**
         * Lowers only 'A' to 'Z' and leaves every other character as is, so the result does not
         * depend on the default locale.
         */
        @JvmStatic
        fun kotlin.String.toAsciiLowerCase(): kotlin.String {
            return buildString(length) {
                for (char in this@toAsciiLowerCase) {
                    append(if (char in 'A'..'Z') char.lowercaseChar() else char)
                }
            }
        }

        /**
         * True only for records whose status is 1 or 2 and whose event is one of the three listed
         * event classes.
         */
        @JvmStatic
        fun isDataEvent(record: EventRecord): kotlin.Boolean {
            val status = record.status
            if (status in 1..2) {
                val event = record.event
                if (event is KycLocalInfoTrackDataEvent || event is KycStartMessagesDataEvent || event is KycVerificationsListDataEvent) {
                    return true
                }
            }
            return false
        }
        /**
         * Uppercases the first character only when it is an ASCII lowercase letter; "éa" and ""
         * come back unchanged.
         */
        @JvmStatic
        fun kotlin.String.capitalize(): kotlin.String {
            if (isEmpty()) return this
            val first = this[0]
            if (first in 'a'..'z') {
                return first.uppercaseChar() + substring(1)
            }
            return this
        }
        /**
         * Builds a graph of one node per component, linked by the interfaces they provide and
         * need. It then repeatedly removes nodes that no other node depends on. If fewer nodes are
         * removed than there are components, it throws with the components still tied into the
         * graph.
         */
        @JvmStatic
        fun resolveDependencyOrder(components: ArrayList<Component>) {
            val providers = HashMap<ProviderKey, MutableSet<ComponentNode>>(components.size)
            for (component in components) {
                val node = ComponentNode(component)
                for (anInterface in component.providedInterfaces) {
                    // Type 0 providers are keyed with false and the others with true, so the two
                    // kinds never share a provider set.
                    val register = component.type == 0
                    val key = ProviderKey(anInterface, !register)
                    if (!providers.containsKey(key)) providers[key] = HashSet()
                    val fVarSet = providers[key]!!
                    // Only a type 0 component is rejected when its interface already has a
                    // provider under the same key; other kinds may accumulate several providers.
                    if (fVarSet.isNotEmpty() && register) throw IllegalArgumentException("Multiple components provide $anInterface.")
                    fVarSet.add(node)
                }
            }
            // Link every node to the providers of its direct dependencies.
            for (fVarX in providers.values) {
                for (fVar2 in fVarX) {
                    for (dependency in fVar2.component.dependencies) {
                        // Only dependencies whose injection field is 0 become graph edges; other
                        // dependencies are ignored for ordering.
                        if (dependency.injection == 0) {
                            // A dependency whose interface no component provides adds no edge.
                            val dependencyProviders = providers[ProviderKey(dependency.anInterface, dependency.type == 2)] ?: continue
                            for (provider in dependencyProviders) {
                                fVar2.dependencies.add(provider)
                                provider.dependents.add(fVar2)
                            }
                        }
                    }
                }
            }
            // One node may appear in several provider sets, one per interface, and the hash set
            // keeps a single copy.
            val nodes = HashSet<ComponentNode>()
            for (set in providers.values) {
                nodes.addAll(set)
            }
            // Nodes that nothing depends on start the removal, like the in-degree-zero set in a
            // topological sort.
            val componentsNoDeps = HashSet<ComponentNode>()
            for (node in nodes) {
                if (node.dependents.isEmpty()) componentsNoDeps.add(node)
            }
            var order = 0
            // Each removed node drops itself from its dependencies' dependents, and any dependency
            // left with no dependents is queued next.
            while (componentsNoDeps.isNotEmpty()) {
                val remove = componentsNoDeps.iterator().next()
                componentsNoDeps.remove(remove)
                ++order
                for (dependency in remove.dependencies) {
                    dependency.dependents.remove(remove)
                    if (dependency.dependents.isEmpty()) componentsNoDeps.add(dependency)
                }
            }
            // Every node was removed, so the graph had no cycle and the method returns normally.
            if (order == components.size) {
                return
            }
            val componentsInCycle = ArrayList<Component>()
            for (node in nodes) {
                // After removal stops, nodes that still have both dependents and dependencies are
                // reported as the cycle.
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) componentsInCycle.add(node.component)
            }
            throw DependencyCycleException("Dependency cycle detected: " + Arrays.toString(componentsInCycle.toArray()), 16)
        }
        /**
         * Each byte becomes two lowercase hex digits, and negative bytes are printed as unsigned;
         * bytes 10 and -1 give "0aff".
         */
        @JvmStatic
        fun kotlin.ByteArray.toHexString(): kotlin.String = 
            joinToString("") { "%02x".format(it) }
        /**
         * Equal when both are null or both hold equal text.
         */
        @JvmStatic
        fun kotlin.String?.equalsNullSafe(other: kotlin.String?): kotlin.Boolean = 
            this?.let { nonNullValue ->
                nonNullValue == other
            } ?: (other == null)
        /**
         * Seconds to milliseconds with half-up rounding; 1.2345 gives 1235.
         */
        @JvmStatic
        fun kotlin.Double.toMillis(): kotlin.Long = 
            Math.round(this * 1000.0)
        /**
         * Returns the 64-character lowercase hex SHA-256 of the UTF-8 bytes. A null input gives
         * null, and a digest or encoding failure is logged and also gives null.
         */
        @JvmStatic
        fun kotlin.String?.sha256Hex(): kotlin.String? {
            if (this == null) return null
            return try {
                MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8)).toHexString()
            } catch (unusedException: NoSuchAlgorithmException) {
                UALog.e(unusedException, "Failed to encode string: %s", this)
                null
            } catch (unusedEncodingEx: UnsupportedEncodingException) {
                UALog.e(unusedEncodingEx, "Failed to encode string: %s", this)
                null
            }
        }
        /**
         * Gives the leading tag for an encoded body: no tag for Domain, "w" for Language, and "u"
         * or "x" with the index appended unless it is 1. A Locale with index 3 gives "u3", and
         * with index 1 gives "u".
         */
        @JvmStatic
        fun typeTag(scope: Scope): JsonElement? = 
            when (scope) {
                is Domain -> null
                is Language -> JsonPrimitive("w")
                is Locale -> JsonPrimitive("u${scope.index.let { uiIndex -> if (uiIndex == 1) "" else uiIndex }}")
                is OfflineAction -> JsonPrimitive("x${scope.index.let { crdtIndex -> if (crdtIndex == 1) "" else crdtIndex }}")
                else -> throw NoWhenBranchMatchedException()
            }
        /**
         * Both lookups need the JVM property-signature extension on the proto; without it the
         * result is null. With `field` set, only the field signature is tried.
         */
        @JvmStatic
        fun propertySignature(
            proto: PropertyProto,
            nameResolver: NameResolver,
            typeTable: TypeTable,
            field: kotlin.Boolean,
            synthetic: kotlin.Boolean,
            requireFieldFlag: kotlin.Boolean
        ): MemberSignature? {
            val signature = ProtoExtensions.getExtensionOrNull(proto, JvmProtoBuf.propertySignature)
            if (signature != null) {
                if (field) {
                    val fieldSignature = JvmProtoBufUtil.getJvmFieldSignature(proto, nameResolver, typeTable, requireFieldFlag)
                    // With `field` set, a missing field signature returns null rather than falling
                    // through to the synthetic-method lookup.
                    if (fieldSignature != null) {
                        return MemberSignatures.fromJvmMemberSignature(fieldSignature)
                    }
                } else if (synthetic && (signature.bitField and 2) == 2) {
                    // Reached only when field is false, synthetic is true and bit 2 of the
                    // signature's bitField is set; the signature is the resolved name followed
                    // directly by the descriptor.
                    val syntheticMethod = signature.syntheticMethod
                    return MemberSignature(nameResolver.getString(syntheticMethod.name) + nameResolver.getString(syntheticMethod.desc))
                }
            }
            return null
        }
        // Bit 8 of the mask turns off the field lookup, bit 16 the synthetic-method lookup.
        @JvmStatic
        fun propertySignature(
            proto: PropertyProto,
            nameResolver: NameResolver,
            typeTable: TypeTable,
            defaultMask: kotlin.Int
        ): MemberSignature? = propertySignature(proto, nameResolver, typeTable, (defaultMask and 8) == 0, (defaultMask and 0x10) == 0, true)
        /**
         * Splits text on ',' into header values, each with optional ';'-separated name=value
         * parameters. "text/html; q=0.5, a" gives "text/html" with q=0.5, then "a" with none. Null
         * or empty text gives an empty list.
         */
        @JvmStatic
        fun parseParameterHeader(text: kotlin.String?): List<HeaderValue> {
            if (text == null) {
                return emptyList()
            }
            // The lists are lazy so that values and parameters which never occur allocate nothing;
            // isInitialized later chooses between them and emptyList().
            val items = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderValue>() }
            var start = 0
            // Each pass reads one comma-separated value and leaves start just after the comma that
            // ended it, or at the end of the text.
            while (start <= text.lastIndex) {
                val parameters = lazy(LazyThreadSafetyMode.NONE) { ArrayList<HeaderValueParam>() }
                var parametersStart: kotlin.Int? = null
                var position = start
                parse@ while (true) {
                    if (position <= text.lastIndex) {
                        val char = text[position]
                        if (char != ',') {
                            if (char == ';') {
                                // The value text ends at the first ';', so later parameters do not
                                // move this mark.
                                if (parametersStart == null) {
                                    parametersStart = position
                                }
                                position++
                                var attributeValue = position
                                while (true) {
                                    if (attributeValue > text.lastIndex) {
                                        addParameter(parameters, text, position, attributeValue, "")
                                        break
                                    }
                                    val attributeChar = text[attributeValue]
                                    if (attributeChar == '=') {
                                        // A '=' was found: the parameter name lies between
                                        // position and attributeValue, and its value starts right
                                        // after the '='.
                                        val valueStart = attributeValue + 1
                                        // Value end position paired with the parsed (unquoted) value.
                                        val video: Pair<kotlin.Int, kotlin.String> = run value@{
                                            if (text.length == valueStart) {
                                                return@value Pair(valueStart, "")
                                            }
                                            // An unquoted value runs to the next ';' or ',' or to
                                            // the end and is trimmed, so "q= 0.5 ," yields "0.5".
                                            if (text[valueStart] != '"') {
                                                var valueEnd = valueStart
                                                while (valueEnd <= text.lastIndex) {
                                                    val valueChar = text[valueEnd]
                                                    if (valueChar == ';' || valueChar == ',') {
                                                        return@value Pair(valueEnd, trimmedSubstring(valueStart, valueEnd, text))
                                                    }
                                                    valueEnd++
                                                }
                                                return@value Pair(valueEnd, trimmedSubstring(valueStart, valueEnd, text))
                                            }
                                            // Quoted values start one character after the opening
                                            // quote, and characters are copied into the builder
                                            // without the quotes.
                                            var newEnd = attributeValue + 2
                                            val stringBuilder = StringBuilder()
                                            while (newEnd <= text.lastIndex) {
                                                val quotedChar = text[newEnd]
                                                if (quotedChar == '"') {
                                                    val afterQuote = newEnd + 1
                                                    var next = afterQuote
                                                    while (next < text.length && text[next] == ' ') {
                                                        next++
                                                    }
                                                    // A quote ends the value only when just spaces
                                                    // follow before the end of text or a ';'; any other
                                                    // quote is kept as content.
                                                    if (next == text.length || text[next] == ';') {
                                                        return@value Pair(afterQuote, stringBuilder.toString())
                                                    }
                                                }
                                                // A backslash copies the next character literally
                                                // and skips both, as long as the index check holds.
                                                if (quotedChar == '\\' && newEnd < text.lastIndex - 2) {
                                                    stringBuilder.append(text[newEnd + 1])
                                                    newEnd += 2
                                                    continue
                                                }
                                                stringBuilder.append(quotedChar)
                                                newEnd++
                                            }
                                            // With no accepted closing quote, the value keeps a
                                            // leading '"' and parsing resumes at the end of the
                                            // text.
                                            Pair(newEnd, "\"" + stringBuilder.toString())
                                        }
                                        addParameter(parameters, text, position, attributeValue, video.second)
                                        // Parsing resumes at the character after the value, which
                                        // the next pass treats as the next ';', ',' or text.
                                        position = video.first
                                        continue@parse
                                    }
                                    // A parameter without '=' is stored with an empty value, and
                                    // the separator is left for the outer loop to handle.
                                    if (attributeChar == ';' || attributeChar == ',') {
                                        addParameter(parameters, text, position, attributeValue, "")
                                        break
                                    }
                                    attributeValue++
                                }
                                // The scan stopped at a ';', a ',' or the end; continuing lets the
                                // outer loop act on that character.
                                position = attributeValue
                                continue
                            }
                            position++
                            continue
                        }
                        // A ',' closes the value: its text runs from start to the first ';', or to
                        // the comma if there were no parameters.
                        items.value.add(HeaderValue(trimmedSubstring(start, parametersStart ?: position, text), if (parameters.isInitialized()) parameters.value else emptyList()))
                        position++
                    } else {
                        // Reaching the end of text closes the last value the same way; position is
                        // past the end, so the outer loop stops.
                        items.value.add(HeaderValue(trimmedSubstring(start, parametersStart ?: position, text), if (parameters.isInitialized()) parameters.value else emptyList()))
                    }
                    start = position
                    break
                }
            }
            return if (items.isInitialized()) items.value else emptyList()
        }
        // Closes groups until the writer's current parent encloses the given index.
        @JvmStatic
        fun moveToParentOf(writer: GroupWriter, applier: NodeApplier, index: kotlin.Int) {
            // Each pass closes one group level, so the loop ends once the writer's parent group
            // contains the index.
            while (true) {
                val parent = writer.parent
                // Inside means strictly after the parent's start and before its end; at the root,
                // index 0 also counts as reached.
                if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
                    return
                }
                writer.skipToGroupEnd()
                // A group that holds a node also moves the applier up one level, which keeps the
                // applier in step with the group structure.
                if (writer.isNode(writer.parent)) {
                    applier.up()
                }
                writer.endGroup()
            }
        }
        /**
         * Maps each flag kind to its one-letter code, which toJsonElement joins into the flag
         * string.
         */
        @JvmStatic
        fun tagChar(flag: Flag): kotlin.Char = 
            when (flag) {
                is PFlag -> 'p'
                is MFlag -> 'm'
                is VFlag -> 'v'
                is NFlag -> 'n'
                else -> throw NoWhenBranchMatchedException()
            }
        /**
         * Reports the annotation's class id to the visitor and walks its arguments only when the
         * visitor returns an argument visitor; a null return skips them.
         */
        @JvmStatic
        fun processAnnotation(visitor: AnnotationVisitor, annotation: Annotation) {
            val annotationType = annotation.annotationClass.java
            val argumentVisitor = visitor.visitAnnotation(ReflectClassUtil.getClassId(annotationType), ReflectAnnotationSource(annotation))
            if (argumentVisitor != null) {
                visitAnnotationArguments(argumentVisitor, annotation, annotationType)
            }
        }
        @JvmStatic
        fun Throwable.stackTraceString(): kotlin.String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            printStackTrace(printWriter)
            // Flushing pushes any buffered output into the StringWriter before its text is read.
            printWriter.flush()
            return writer.toString()
        }
        /**
         * Text terms become JSON strings and null terms become JsonNull. Node terms become arrays,
         * led by a flag string when the node has flags. A text body with flags p and v and a
         * Language scope holding "x" gives ["pv", "w", "x", settings].
         */
        @JvmStatic
        fun toJsonElement(expression: Expression): JsonElement {
            val term = expression.term
            if (term is TextTerm) {
                return JsonPrimitive(term.text)
            }
            if (term is NullTerm) {
                return JsonNull
            }
            if (term !is NodeTerm) {
                throw NoWhenBranchMatchedException()
            }
            // A non-node value here throws a ClassCastException; only the Node shape is handled.
            val node = term.node as Node
            val body = node.body
            var list: List<JsonElement>
            // List bodies become an array of primitives in item order; node items must hold
            // NumberValue instances.
            if (body is ListBody) {
                val bodyItems = body.items
                val elements = ArrayList<JsonElement>(bodyItems.size)
                list = elements
                for (i in 0 until bodyItems.size) {
                    val item = bodyItems[i] as Term
                    // The result has to be a JsonPrimitive, which JsonNull satisfies, so null
                    // items keep their slot in the array.
                    val element: JsonPrimitive = when (item) {
                        is NullTerm -> JsonNull
                        is TextTerm -> JsonPrimitive(item.text)
                        is NodeTerm -> JsonPrimitive((item.node as NumberValue).toNumber())
                        else -> throw NoWhenBranchMatchedException()
                    }
                    elements.add(element)
                }
            } else if (body is NumericBody) {
                // Numeric bodies encode as an optional tag, an optional value and then the
                // settings object; a Domain scope leaves out both tag and value.
                val scope = body.scope
                val tag = typeTag(scope)
                // A null number here becomes JsonNull through the JsonPrimitive factory, so the
                // value slot is still filled.
                val value: JsonPrimitive? = if (scope !is Domain) {
                    when (scope) {
                        is Language -> JsonPrimitive((scope.value as NumberValue?)?.toNumber())
                        is Locale -> JsonPrimitive((scope.value as NumberValue?)?.toNumber())
                        is OfflineAction -> JsonPrimitive((scope.value as NumberValue?)?.toNumber())
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else null
                // foldScope picks the encoder for the scope's kind, and its result must be a
                // JsonObject or the cast throws.
                val settings = foldScope(scope, BodyEncoders.numberDomain, BodyEncoders.numberLanguage, BodyEncoders.numberLocale,
                    BodyEncoders.numberOfflineAction) as JsonObject
                list = buildList<JsonElement> {
                    if (tag != null) add(tag)
                    if (value != null) add(value)
                    add(settings)
                }
            } else {
                // Any body other than list, numeric or text throws.
                if (body !is TextBody) {
                    throw NoWhenBranchMatchedException()
                }
                val scope = body.scope
                val tag = typeTag(scope)
                // Text bodies fill a missing scope value with "", unlike numeric bodies, which use
                // JsonNull.
                val value: JsonPrimitive? = if (scope !is Domain) {
                    when (scope) {
                        is Language -> JsonPrimitive((scope.value as kotlin.String?) ?: "")
                        is Locale -> JsonPrimitive((scope.value as kotlin.String?) ?: "")
                        is OfflineAction -> JsonPrimitive((scope.value as kotlin.String?) ?: "")
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else null
                val settings = foldScope(scope, BodyEncoders.textDomain, BodyEncoders.textLanguage, BodyEncoders.textLocale,
                    BodyEncoders.textOfflineAction) as JsonObject
                list = buildList<JsonElement> {
                    if (tag != null) add(tag)
                    if (value != null) add(value)
                    add(settings)
                }
            }
            // The flag codes are joined into one string that goes first in the array, ahead of the
            // tag.
            val flags = node.flags
            if (flags != null) {
                val previous = list
                list = buildList<JsonElement>(previous.size + 1) {
                    add(JsonPrimitive(flags.joinToString("") { tagChar(it).toString() }))
                    addAll(previous)
                }
            }
            return JsonArray(list)
        }
        /**
         * Matcher.find(from) resets the matcher and searches from that index; a miss gives null,
         * and a hit is wrapped together with the input.
         */
        @JvmStatic
        fun findNext(matcher: Matcher, from: kotlin.Int, input: CharSequence): MatcherResult? {
            if (!matcher.find(from)) {
                return null
            }
            return MatcherResult(matcher, input)
        }
        /**
         * Attaches exception to throwable as suppressed, but never to itself, since
         * self-suppression is rejected.
         */
        @JvmStatic
        fun addSuppressedCompat(throwable: Throwable, exception: Throwable) {
            if (throwable !== exception) {
                val sdkInt = ApiVersion.sdkInt
                // A missing sdkInt or one of 19 or higher uses addSuppressed directly.
                if (sdkInt == null || sdkInt >= 19) {
                    throwable.addSuppressed(exception)
                    return
                }
                // Below that level the call goes through the reflected method, and nothing happens
                // when that method is null.
                SuppressedMethod.method?.invoke(throwable, exception)
            }
        }
        /**
         * Calls exactly one of the four handlers according to the scope's kind and returns that
         * handler's result; any other Scope subtype throws.
         */
        @JvmStatic
        fun foldScope(
            scope: Scope,
            onDomain: (Scope) -> Any?,
            onLanguage: (Scope) -> Any?,
            onLocale: (Scope) -> Any?,
            onOfflineAction: (Scope) -> Any?
        ): Any? = 
            when (scope) {
                is Domain -> onDomain(scope)
                is Language -> onLanguage(scope)
                is Locale -> onLocale(scope)
                is OfflineAction -> onOfflineAction(scope)
                else -> throw NoWhenBranchMatchedException()
            }
        /**
         * Reads "hex" and an optional "alpha" from a colour object and returns an ARGB int. A null
         * or empty map, an empty hex, or a hex that fails to parse gives null, with a log entry
         * for the last two.
         */
        @JvmStatic
        fun parseColor(json: JsonMap?): kotlin.Int? {
            if (json != null && !json.map.isEmpty()) {
                val hex = json.opt("hex").optString()
                // A missing alpha counts as 1.0, and values outside 0 to 1 are clamped.
                val alpha = json.opt("alpha").getFloat(1.0f).coerceIn(0.0f, 1.0f)
                if (hex.length == 0) {
                    UALog.w("Invalid Color json: %s", json.toJsonString(false))
                    return null
                }
                return try {
                    val parsed = Color.parseColor(hex)
                    // Alpha replaces the parsed colour's alpha channel, truncated: 0.5 gives 127,
                    // and an alpha of exactly 1.0 keeps the parsed colour as is.
                    if (alpha != 1.0f) ColorUtils.setAlphaComponent(parsed, (alpha * 255).toInt()) else parsed
                } catch (e: Exception) {
                    UALog.e(e) { "Unable to parse color: $hex" }
                    null
                }
            }
            return null
        }
        /**
         * Reads the experiment result fields and returns null after logging when any read raises a
         * JsonException.
         */
        @JvmStatic
        fun parseExperimentResult(json: JsonMap): ExperimentResult? {
            return try {
                val metadata = json.require("allEvaluatedExperimentsMetadata").optList().list.map { it.optMap() }
                val channelId: kotlin.String = requireField(json, "channelId")
                val contactId: kotlin.String = requireField(json, "contactId")
                val matchedExperimentId: kotlin.String? = optionalField(json, "matchedExperimentId")
                val isMatching: kotlin.Boolean = requireField(json, "isMatching")
                ExperimentResult(channelId, contactId, matchedExperimentId, isMatching, metadata)
            } catch (e: JsonException) {
                UALog.e(e) { "Failed to parse experiment result" }
                null
            }
        }
        // Reads a required field, converted by the requested type.
        private inline fun <reified T : Any> requireField(json: JsonMap, key: kotlin.String): T {
            // An absent key throws a JsonException, which parseExperimentResult turns into null.
            val field = json.get(key) ?: throw JsonException("Missing required field: '$key'")
            return when (T::class) {
                kotlin.String::class -> field.optString() as T
                CharSequence::class -> field.optString() as T
                // Conversion uses the shown defaults of the value's getters, so the JSON kind of a
                // present field is not checked here.
                kotlin.Boolean::class -> field.getBoolean(false) as T
                kotlin.Long::class -> field.getLong(0L) as T
                ULong::class -> field.getLong(0L).toULong() as T
                kotlin.Double::class -> field.getDouble(0.0) as T
                kotlin.Float::class -> field.getFloat(0.0f) as T
                kotlin.Int::class -> field.getInt(0) as T
                UInt::class -> field.getInt(0).toUInt() as T
                JsonList::class -> field.optList() as T
                JsonMap::class -> field.optMap() as T
                JsonValue::class -> field as T
                else -> throw JsonException("Invalid type '${T::class.java.simpleName}' for field '$key'")
            }
        }
        // Reads an optional field, converted by the requested type; null when absent.
        private inline fun <reified T : Any> optionalField(json: JsonMap, key: kotlin.String): T? {
            // Unlike requireField, an absent key returns null instead of throwing.
            val field = json.get(key) ?: return null
            return when (T::class) {
                kotlin.String::class -> field.optString() as T
                CharSequence::class -> field.optString() as T
                kotlin.Boolean::class -> field.getBoolean(false) as T
                kotlin.Long::class -> field.getLong(0L) as T
                ULong::class -> field.getLong(0L).toULong() as T
                kotlin.Double::class -> field.getDouble(0.0) as T
                kotlin.Float::class -> field.getFloat(0.0f) as T
                // Handles java.lang.Integer too, so a boxed Int type parameter resolves like Int.
                java.lang.Integer::class -> field.getInt(0) as T
                kotlin.Int::class -> field.getInt(0) as T
                UInt::class -> field.getInt(0).toUInt() as T
                JsonList::class -> field.optList() as T?
                JsonMap::class -> field.optMap() as T?
                JsonValue::class -> field as T
                else -> throw JsonException("Invalid type '${T::class.java.simpleName}' for field '$key'")
            }
        }
        /**
         * Signs the values joined with ':' using a UTF-8 key; ["a", "b"] signs "a:b".
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
        fun hmacSha256(key: kotlin.String, values: List<kotlin.String>): kotlin.String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
            // Flag 0 is Base64.DEFAULT, which wraps lines and ends the output with a newline.
            return Base64.encodeToString(mac.doFinal(values.joinToString(":").toByteArray(Charsets.UTF_8)), 0)
        }
        /**
         * Reads a boolean meta-data entry from the application's manifest. A missing package,
         * missing meta-data or missing key gives false.
         */
        @JvmStatic
        fun isContentSizingEnabled(context: Context): kotlin.Boolean {
            val applicationContext = context.applicationContext
            val metaData: BaseBundle? = try {
                applicationContext.packageManager
                    .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("ContentSizingFlag", "Could not get metadata")
                null
            }
            return metaData?.getBoolean("io.flutter.embedding.android.EnableContentSizing", false) ?: false
        }
        /**
         * Joins with bare commas and no spaces; ["a", "b"] gives "a,b" and an empty collection
         * gives "".
         */
        @JvmStatic
        fun joinWithCommas(collection: Collection<*>): kotlin.String {
            val builder = StringBuilder()
            val iterator = collection.iterator()
            while (iterator.hasNext()) {
                // Every element must be a String, or the cast throws.
                builder.append(iterator.next() as kotlin.String)
                if (iterator.hasNext()) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }
        /**
         * Looks up a string resource by name in the application's package.
         */
        @JvmStatic
        fun getStringResource(context: Context, name: kotlin.String, defaultValue: kotlin.String?): kotlin.String? {
            val identifier = context.resources.getIdentifier(name, "string", context.applicationInfo.packageName)
            // getIdentifier returns 0 when no such resource exists, so the caller's default is
            // used.
            if (identifier == 0) {
                return defaultValue
            }
            return context.getString(identifier)
        }
        /**
         * Adds a parameter named by the trimmed text between start and end, creating the lazy list
         * on first use.
         */
        @JvmStatic
        fun addParameter(parameters: Lazy<ArrayList<HeaderValueParam>>, text: kotlin.String, start: kotlin.Int, end: kotlin.Int, value: kotlin.String) {
            val name = trimmedSubstring(start, end, text)
            // A blank name, such as in "a;;b" or "a;=x", is dropped along with its value.
            if (name.length == 0) {
                return
            }
            parameters.value.add(HeaderValueParam(name, value))
        }
    }
}

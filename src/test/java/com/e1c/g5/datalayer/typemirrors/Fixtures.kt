/*
 * Shared test setup for a host whose types are JVM classes. typeMap holds a mirror for every
 * nature under the id TS, and field and plain build structural mirrors. Registry, Resolver,
 * FromBase and ToBase all read the one registry value, and converter joins them with a factory
 * provider, Point's by default. Point and pointMirror agree field by field, Label at index 0 and
 * Weight at index 1, which PointFactory relies on.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5.datalayer.typemirrors.spi.IValueTypeResolver
import com.e1c.g5.datalayer.typemirrors.spi.PassThroughFromBasePrimitiveValueConverterBase
import com.e1c.g5.datalayer.typemirrors.spi.PassThroughToBasePrimitiveValueConverterBase
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.math.BigDecimal

// A caller's part, as a host hands it in: host types are JVM classes, host values are base values
// except the host's null and its structures.
const val TS = "ts"

/** Every nature, each mirror built from the nested class of PrimitiveTypeMirror named after it. */
val typeMap = PrimitiveTypeMap("test", PrimitiveTypeNature.values().associateWith {
    // Each nature needs a nested class of exactly its name with a single constructor taking these
    // four arguments; otherwise forName or single throws while the map is built. The "$" separates
    // the nested class in its binary name.
    Class.forName("${PrimitiveTypeMirror::class.java.name}\$${it.name}").constructors.single()
        .newInstance(TS, LongName(it.name), LongName(it.name + "Ru"), it.name) as PrimitiveTypeMirror
})

fun domain(nature: PrimitiveTypeNature) = typeMap.casualTypeMirrorDomains[nature]

/** The value written with Java serialization and read back. */
fun <T> serializedCopy(value: T): T {
    // use closes the object stream, which flushes it, before the bytes are read back.
    val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(value) } }
    @Suppress("UNCHECKED_CAST")
    return ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as T
}

/**
 * The second name is the first plus "Ru" in the same namespace; the field gets an empty list as
 * its last argument.
 */
fun field(name: String, domain: TypeMirrorDomain, namespace: String = "") =
    StructuralTypeFieldData(ShortName(name, namespace), ShortName(name + "Ru", namespace), domain, emptyList())

/**
 * Only the first name takes the namespace; the second name and hostTypeId are the bare name.
 */
fun plain(name: String, vararg fields: StructuralTypeFieldData, namespace: String = "") =
    StructuralTypeMirror.Named.Plain(TS, LongName(name, namespace), LongName(name), null, name, fields.toList(), VisibilityScope.GLOBAL)

object HostNull

data class Point(val label: String, val weight: BigDecimal)

val pointMirror = plain("Point", field("Label", domain(PrimitiveTypeNature.String)), field("Weight", domain(PrimitiveTypeNature.Decimal)))

object PointFactory : IStructuralValueFactory {
    override fun compose(values: Array<Any>) = Point(values[0] as String, values[1] as BigDecimal)
    override fun getFieldValue(value: Any, fieldIndex: Int): Any = (value as Point).let { if (fieldIndex == 0) it.label else it.weight }
}

class Registry(val mirrors: Map<Class<*>, TypeMirror>) : ITypeMirrorRegistry<Class<*>> {
    override val typeSystemId = TS
    /**
     * Fully qualified to reach the top-level typeMap, since the bare name would refer to this
     * property itself.
     */
    override val typeMap = com.e1c.g5.datalayer.typemirrors.typeMap
    override fun findTypeMirrorByHostTypeId(id: String) = mirrors.values.find { it.hostTypeId == id }
    /**
     * ownerName is ignored, and a query without a namespace also matches by plain name, so
     * LongName("A") finds a mirror named ns.A.
     */
    override fun findTypeMirror(ownerName: QNames?, name: LongName) =
        mirrors.values.filter { it.name == name || name.namespace.isEmpty() && it.name.namePlain == name.namePlain }
    override fun findTypeMirror(type: Class<*>) = mirrors[type]
    override fun findHostType(typeMirror: TypeMirror) = mirrors.entries.find { it.value == typeMirror }?.key
}

/**
 * Class values map to the type mirror; Long has no entry.
 */
val registry = Registry(mapOf(
    HostNull::class.java to typeMap.null_,
    String::class.java to typeMap.string,
    BigDecimal::class.java to typeMap.decimal,
    Class::class.java to typeMap.type,
    Point::class.java to pointMirror
))

/** Knows the registry's classes and Long, which has no mirror there. */
object Resolver : IValueTypeResolver<Class<*>> {
    // Exact class only; Long is let through so tests can reach the case where a known class has no
    // mirror.
    override fun findType(value: Any) = value.javaClass.takeIf { it in registry.mirrors || it == Long::class.javaObjectType }
}

object FromBase : PassThroughFromBasePrimitiveValueConverterBase() {
    override fun getNull() = HostNull
    /**
     * Throws for Undefined.
     */
    override fun getUndefined() = throw UnsupportedOperationException()
    override fun getType(value: TypeMirror) = registry.getHostType(value)
}

object ToBase : PassThroughToBasePrimitiveValueConverterBase() {
    override fun getType(value: Any) = registry.getTypeMirror(value as Class<*>)
}

/**
 * Passing null builds a converter with no provider at all.
 */
fun converter(provider: IStructuralValueFactoryProvider<Class<*>>? = SimpleStructuralValueFactoryProvider(mapOf(Point::class.java to PointFactory))) =
    BaseValueConverter(Resolver, registry, FromBase, ToBase, provider)

/*
 * Wires a small host into the data layer and round-trips values through it. The host's types are
 * JVM classes: ClassRegistry maps each class to a mirror, ClassResolver finds the exact class of a
 * value, and FromBase and ToBase supply the host's null and translate type values through that
 * same registry. ProductFactory takes a Product apart and builds it again by field index. main
 * must build the type map first, because the Product mirror's field domains and the registry's
 * mirrors both come from it. It then hands everything to BaseValueConverter and converts each
 * sample with toBase and back with fromBase.
 */
package example

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.typemirrors.BaseValueConverter
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMirror
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.SimpleStructuralValueFactoryProvider
import com.e1c.g5.datalayer.typemirrors.StructuralTypeFieldData
import com.e1c.g5.datalayer.typemirrors.StructuralTypeMirror
import com.e1c.g5.datalayer.typemirrors.TypeMirror
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.ITypeMirrorRegistry
import com.e1c.g5.datalayer.typemirrors.spi.IValueTypeResolver
import com.e1c.g5.datalayer.typemirrors.spi.PassThroughFromBasePrimitiveValueConverterBase
import com.e1c.g5.datalayer.typemirrors.spi.PassThroughToBasePrimitiveValueConverterBase
import com.e1c.g5rt.types.utils.QNames
import com.e1c.g5rt.types.utils.VisibilityScope
import java.math.BigDecimal

// The caller's part: a host whose types are JVM classes, with its own null value and one structure.
data object HostNull

/**
 * Property order matches the Product mirror's field order, Title at index 0 and Price at index 1,
 * which ProductFactory relies on.
 */
data class Product(val title: String, val price: BigDecimal)

class ClassRegistry(override val typeMap: PrimitiveTypeMap, val mirrors: Map<Class<*>, TypeMirror>) :
    ITypeMirrorRegistry<Class<*>> {
    /**
     * Taken from the map's Null mirror, so it is "demo" here and agrees with the mirrors built
     * under the same id.
     */
    override val typeSystemId = typeMap.null_.typeSystemId
    override fun findTypeMirrorByHostTypeId(id: String) = mirrors.values.find { it.hostTypeId == id }
    /**
     * ownerName is ignored and the whole LongName must match, namespace included; the result may
     * be empty or hold several mirrors.
     */
    override fun findTypeMirror(ownerName: QNames?, name: LongName) = mirrors.values.filter { it.name == name }
    /**
     * Exact class lookup: a subclass of a registered class finds nothing.
     */
    override fun findTypeMirror(type: Class<*>) = mirrors[type]
    /**
     * Reverse lookup by a linear scan; the first entry whose mirror equals the argument wins.
     */
    override fun findHostType(typeMirror: TypeMirror) = mirrors.entries.find { it.value == typeMirror }?.key
}

class ClassResolver(private val known: Set<Class<*>>) : IValueTypeResolver<Class<*>> {
    /**
     * Only the value's exact runtime class counts, so listOf(1, 2) resolves to null because its
     * list class is not in the set.
     */
    override fun findType(value: Any) = value.javaClass.takeIf { it in known }
}

class FromBase(private val registry: ClassRegistry) : PassThroughFromBasePrimitiveValueConverterBase() {
    override fun getNull() = HostNull
    /**
     * Throws UnsupportedOperationException whenever the Undefined value is asked for.
     */
    override fun getUndefined() = throw UnsupportedOperationException("this host has no Undefined")
    override fun getType(value: TypeMirror) = registry.getHostType(value)
}

class ToBase(private val registry: ClassRegistry) : PassThroughToBasePrimitiveValueConverterBase() {
    /**
     * The cast throws ClassCastException for any value that is not a Class.
     */
    override fun getType(value: Any) = registry.getTypeMirror(value as Class<*>)
}

object ProductFactory : IStructuralValueFactory {
    override fun compose(values: Array<Any>) = Product(values[0] as String, values[1] as BigDecimal)
    /**
     * Any index other than 0 yields the price, with no range check.
     */
    override fun getFieldValue(value: Any, fieldIndex: Int): Any =
        (value as Product).let { if (fieldIndex == 0) it.title else it.price }
}

fun main() {
    val ts = "demo"
    // Mirrors are keyed by their own nature; only these four natures are present, and a Null
    // mirror is among them.
    val typeMap = PrimitiveTypeMap("demo types", listOf(
        PrimitiveTypeMirror.Null(ts, LongName("Null"), LongName("Null"), "null"),
        PrimitiveTypeMirror.String(ts, LongName("String"), LongName("Строка"), "string"),
        PrimitiveTypeMirror.Decimal(ts, LongName("Decimal"), LongName("Число"), "decimal"),
        PrimitiveTypeMirror.Integer(ts, LongName("Integer"), LongName("Целое"), "integer")
    ).associateBy { it.nature })
    val domains = typeMap.casualTypeMirrorDomains
    // Title and Price use the single-mirror String and Decimal domains of the same map.
    val productMirror = StructuralTypeMirror.Named.Plain(
        ts, LongName("Product"), LongName("Товар"), null, "product", listOf(
            StructuralTypeFieldData(ShortName("Title"), ShortName("Наименование"), domains[PrimitiveTypeNature.String], emptyList()),
            StructuralTypeFieldData(ShortName("Price"), ShortName("Цена"), domains[PrimitiveTypeNature.Decimal], emptyList())
        ), VisibilityScope.GLOBAL
    )
    // Int is registered as its boxed class, because 42 passed as Any has the runtime class
    // java.lang.Integer, not the primitive int that Int::class.java names.
    val registry = ClassRegistry(typeMap, mapOf(
        HostNull::class.java to typeMap.null_,
        String::class.java to typeMap.string,
        BigDecimal::class.java to typeMap.decimal,
        Int::class.javaObjectType to typeMap.integer,
        Product::class.java to productMirror
    ))
    // The resolver's set is the registry's key set, so exactly the registered classes resolve; the
    // provider supplies ProductFactory only for Product.
    val converter = BaseValueConverter(
        ClassResolver(registry.mirrors.keys), registry, FromBase(registry), ToBase(registry),
        SimpleStructuralValueFactoryProvider(mapOf(Product::class.java to ProductFactory))
    )

    // The last sample, HostNull, is expected to map to the base null and come back through
    // FromBase.getNull as the same object.
    for (value in listOf(Product("Tea", BigDecimal("12.500")), "hello", BigDecimal("3.1400"), 42, HostNull)) {
        val base = converter.toBase(value)
        println("$value -> toBase: $base -> fromBase: ${converter.fromBase(base)}")
    }
    val unknown = listOf(1, 2)
    // The list's class is unknown to the resolver, so tryToBase reports an outcome instead of
    // throwing, and the printed class name names that outcome.
    println("tryToBase($unknown): ${converter.tryToBase(unknown).javaClass.simpleName}")
}

/*
 * Checks BaseValueConverter built from the shared fixtures: round trips of structures, primitives
 * and the host null, and the outcomes tryToBase reports. It also checks the errors for base values
 * the converter cannot handle or structures with no factory, and the order in which a compound
 * provider consults its providers.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.typemirrors.basevalues.StructuralValue
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactory
import com.e1c.g5.datalayer.typemirrors.spi.IStructuralValueFactoryProvider
import java.math.BigDecimal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BaseValueConverterTest {
    /**
     * A converter with the Point factory, made fresh for each test instance.
     */
    private val converter = converter()

    @Test
    fun `host values convert to base values and back`() {
        val base = converter.toBase(Point("a", BigDecimal("1.500")))
        assertEquals(StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal("1.5"))), base)
        // BigDecimal equality depends on scale, so the plain string checks that the weight 1.500
        // arrives as 1.5.
        assertEquals("1.5", ((base as StructuralValue).data[1] as BigDecimal).toPlainString())
        assertEquals(Point("a", BigDecimal("1.5")), converter.fromBase(base))

        // The host null maps to the base null, and the base null maps back to the same HostNull
        // object.
        assertNull(converter.toBase(HostNull))
        assertSame(HostNull, converter.fromBase(null))
        assertEquals("text", converter.fromBase(converter.toBase("text")!!))
    }

    @Test
    fun `tryToBase reports unknown classes, missing mirrors and mirrors host types`() {
        // Any's class is unknown to Resolver, giving UnknownType; Long is known but has no mirror,
        // giving NoTypeMirror carrying that class.
        assertSame(ConvertToBaseResult.UnknownType, converter.tryToBase(Any()))
        val noMirror = converter.tryToBase(5L) as ConvertToBaseResult.NoTypeMirror
        assertEquals(Long::class.javaObjectType, noMirror.hostType)
        // A Class value goes through ToBase.getType, so String::class.java becomes the string
        // mirror, while Thread, which has no mirror, is reported as NoTypeMirror.
        assertEquals(typeMap.string, (converter.tryToBase(String::class.java) as ConvertToBaseResult.Success).value)
        assertEquals(Thread::class.java, (converter.tryToBase(Thread::class.java) as ConvertToBaseResult.NoTypeMirror).hostType)
        // BigDecimal("2.00") is expected to come out as BigDecimal("2"), with scale 0.
        assertEquals(BigDecimal("2"), (converter.tryToBase(BigDecimal("2.00")) as ConvertToBaseResult.Success).value)
    }

    @Test
    fun `unknown base values and structures without a factory provider are refused`() {
        assertThrows<IllegalArgumentException> { converter.fromBase(Any()) }
        // Without a provider, structures fail in both directions with IllegalStateException while
        // primitives still pass; a provider lacking Point gives IllegalArgumentException instead.
        val withoutProvider = converter(null)
        assertThrows<IllegalStateException> { withoutProvider.toBase(Point("a", BigDecimal.ONE)) }
        assertThrows<IllegalStateException> {
            withoutProvider.fromBase(StructuralValue(typeMap, pointMirror, listOf("a", BigDecimal.ONE)))
        }
        assertEquals(BigDecimal.ONE, withoutProvider.fromBase(BigDecimal.ONE))
        assertThrows<IllegalArgumentException> { converter(EmptyStructuralValueFactoryProvider()).toBase(Point("a", BigDecimal.ONE)) }
    }

    @Test
    fun `compound provider asks its providers in order`() {
        val first = SimpleStructuralValueFactoryProvider<Class<*>>(mapOf(Point::class.java to PointFactory))
        // A separate instance delegating to PointFactory, so assertSame can tell which provider
        // answered.
        val other = object : IStructuralValueFactory by PointFactory {}
        val second = SimpleStructuralValueFactoryProvider<Class<*>>(mapOf(Point::class.java to other, String::class.java to other))
        val compound: IStructuralValueFactoryProvider<Class<*>> =
            CompoundStructuralValueFactoryProvider(listOf(EmptyStructuralValueFactoryProvider(), first, second))
        // The first provider holding a class wins: Point comes from first, String only from
        // second. With no holder or no providers at all, find gives null.
        assertSame(PointFactory, compound[Point::class.java])
        assertSame(other, compound[String::class.java])
        assertNull(compound.find(Int::class.java))
        assertNull(CompoundStructuralValueFactoryProvider<Class<*>>(emptyList()).find(Point::class.java))
    }
}

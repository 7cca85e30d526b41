/*
 * Models record-like types as a sealed hierarchy of type mirrors. Each one turns its field data
 * into a non-empty list of fields while it is being built. Fields can be looked up by name through
 * a registry that is built on first use and covers every language alias, and by their position in
 * the list. Named kinds (Plain, Reference, Enum, EnumReference) are equal and ordered by name,
 * while Anonymous types are equal and ordered by the sorted type sets of their fields. The enum
 * kinds pass item lookups to an EnumTypeMirrorImpl, which is set up only once the object is fully
 * constructed.
 */
package com.e1c.g5.datalayer.typemirrors

import com.e1c.g5.datalayer.misc.LongName
import com.e1c.g5.datalayer.misc.ShortName
import com.e1c.g5.datalayer.misc.createNamespaceAwareRegistry
import com.e1c.g5.datalayer.typemirrors.impl.EnumTypeMirrorImpl
import com.e1c.g5rt.types.utils.VisibilityScope
import com.e1c.g5rt.utils.common.Term

sealed class StructuralTypeMirror private constructor(
    typeSystemId: String,
    name: LongName,
    nameRu: LongName,
    ownName: Term?,
    hostTypeId: String,
    fieldsData: List<StructuralTypeFieldData>,
    visibility: VisibilityScope
) : TypeMirror(typeSystemId, name, nameRu, ownName, hostTypeId, visibility) {

    /**
     * Reads fieldsData rather than fields, so it is ready even before the init block builds
     * fields; it is true if any field's type domain is nullable or has a nullable component.
     */
    val isAnyFieldNullableDeep = fieldsData.any { it.typeDomain.isNullableOrAnyComponentNullable }

    /**
     * Follows a chain of structural types that each have one field with one type, down to a
     * primitive. Example: A has one field of type B, and B has one field of a non-special
     * primitive, so the result is B's field. It is null when there are several fields, several
     * types, a special primitive or an unknown type. PUBLICATION mode lets threads compute it at
     * the same time, and the first value stored wins.
     */
    val terminalSinglePrimitiveTypeField: StructuralTypeField? by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val field = fields.singleOrNull() ?: return@lazy null
        val singleType = field.typeDomain.typeSet.singleOrNull() ?: return@lazy null

        when (singleType) {
            is PrimitiveTypeMirror -> if (singleType.isSpecialType) null else field
            is StructuralTypeMirror -> singleType.terminalSinglePrimitiveTypeField
            is UnknownTypeMirror -> null
        }
    }

    abstract val forbidUseInAggregates: Boolean

    val fields: List<StructuralTypeField>

    /**
     * Volatile is needed for the double-checked locking in byName to publish a fully built map.
     * Transient keeps it out of Java serialization, so after deserialization it is null and is
     * rebuilt on first use.
     */
    @Volatile
    @Transient
    private var byNameData: Map<ShortName, List<StructuralTypeField>>? = null

    // Built on first use with double-checked locking
    private val byName: Map<ShortName, List<StructuralTypeField>>
        get() {
            if (byNameData == null) {
                synchronized(this) {
                    if (byNameData == null) {
                        // The registry maps each language's name to a list, because one name can
                        // match several fields.
                        byNameData = fields.createNamespaceAwareRegistry { typeField, langAlias -> typeField.getName(langAlias) }
                    }
                }
            }

            return byNameData!!
        }

    /**
     * Keyed by each field's own name and filled in the init block, so it always matches the order
     * of fields.
     */
    private val fieldIndexes: Map<ShortName, Int>

    init {
        // A type with no fields is rejected with IllegalArgumentException.
        require(fieldsData.isNotEmpty()) { "Type mirror with empty fields $name" }
        // this is passed while construction is still running, so subclass properties such as
        // enumTypeMirrorImpl or viewName are not yet assigned.
        fields = fieldsData.map { it.toField(this) }
        // If two fields share a name, toMap keeps the later index.
        fieldIndexes = fields.asSequence().mapIndexed { index, field -> field.name to index }.toMap()
    }

    /**
     * Returns an empty list, never null, for an unknown name.
     */
    fun findField(name: ShortName): List<StructuralTypeField> = byName[name].orEmpty()
    /**
     * Exactly one match is required. No match or several matches throw IllegalArgumentException,
     * and the ambiguity message lists the candidates' full names.
     */
    fun getField(name: ShortName): StructuralTypeField = findField(name).let { fields ->
        when {
            fields.count() == 1 -> fields.single()
            fields.isEmpty() -> throw IllegalArgumentException("field '$name' not found")
            else -> throw IllegalArgumentException(
                "field name '$name' is ambiguous, candidates: ${fields.joinToString { it.name.fullName }}"
            )
        }
    }

    /**
     * Goes through getField so that an alias resolves to the field's own name, which is the key in
     * fieldIndexes.
     */
    fun getFieldIndex(name: ShortName) = fieldIndexes.getValue(getField(name).name)

    /**
     * Ties from the base comparison are broken by kind: primitives come before any structural
     * type, unknown types after it, and named before anonymous. Named types are compared by name,
     * anonymous ones by their component type sets.
     */
    final override fun compareTo(other: TypeMirror): Int {
        val superResult = super.compareTo(other)
        if (superResult != 0)
            return superResult

        return when (other) {
            is PrimitiveTypeMirror -> 1
            is Named -> {
                when (this) {
                    is Named -> name.compareTo(other.name)
                    else -> {
                        // The sealed hierarchy leaves only Anonymous here; check throws
                        // IllegalStateException otherwise.
                        check(this is Anonymous)
                        1
                    }
                }
            }
            is Anonymous -> {
                when (this) {
                    is Named -> -1
                    else -> {
                        check(this is Anonymous)
                        // Compares the per-field sorted type sets, in field order.
                        typeSetsOrdering.compare(this.componentTypes, other.componentTypes)
                    }
                }
            }
            is UnknownTypeMirror -> -1
        }
    }

    /**
     * Named kinds are equal only with the same runtime class, equal base state and equal name.
     */
    sealed class Named private constructor(
        typeSystemId: String,
        name: LongName,
        nameRu: LongName,
        ownName: Term?,
        hostTypeId: String,
        fieldsData: List<StructuralTypeFieldData>,
        visibility: VisibilityScope
    ) : StructuralTypeMirror(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, visibility) {

        class Plain(
            typeSystemId: String,
            name: LongName,
            nameRu: LongName,
            ownName: Term?,
            hostTypeId: String,
            fieldsData: List<StructuralTypeFieldData>,
            visibility: VisibilityScope
        ) : Named(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, visibility) {
            /**
             * Plain is the only kind here that forbids use in aggregates.
             */
            override val forbidUseInAggregates get() = true
        }

        class Reference(
            typeSystemId: String,
            name: LongName,
            nameRu: LongName,
            ownName: Term?,
            hostTypeId: String,
            fieldsData: List<StructuralTypeFieldData>,
            override val viewName: LongName,
            visibility: VisibilityScope
        ) : Named(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, visibility), IReferenceTypeMirror {
            override val forbidUseInAggregates get() = false
        }

        /**
         * The public constructor passes a new EnumTypeMirrorImpl to the private one, which stores
         * it so the property can stay a val. Only after both constructors finish does the impl get
         * init with this.
         */
        class Enum : Named, IEnumTypeMirror<Enum> {
            private val enumTypeMirrorImpl: EnumTypeMirrorImpl<Enum>

            constructor(
                typeMap: PrimitiveTypeMap,
                typeSystemId: String,
                name: LongName,
                nameRu: LongName,
                ownName: Term?,
                hostTypeId: String,
                fieldsData: List<StructuralTypeFieldData>,
                itemsData: List<EnumItemMirrorData>,
                visibility: VisibilityScope
            ) : this(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, EnumTypeMirrorImpl(), visibility) {
                // At this point super and the private constructor have both run, so the impl
                // receives a fully constructed mirror.
                this.enumTypeMirrorImpl.init(typeMap, this, itemsData)
            }

            private constructor(
                typeSystemId: String,
                name: LongName,
                nameRu: LongName,
                ownName: Term?,
                hostTypeId: String,
                fieldsData: List<StructuralTypeFieldData>,
                enumTypeMirrorImpl: EnumTypeMirrorImpl<Enum>,
                visibility: VisibilityScope
            ) : super(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, visibility) {
                this.enumTypeMirrorImpl = enumTypeMirrorImpl
            }

            override fun findItem(name: ShortName) = enumTypeMirrorImpl.findItem(name)
            override fun getItem(name: ShortName) = enumTypeMirrorImpl.getItem(name)
            override fun getItemByValue(value: Any?) = enumTypeMirrorImpl.getItemByValue(value)
            override val items get() = enumTypeMirrorImpl.items

            override val forbidUseInAggregates: Boolean get() = false
        }

        /**
         * Same two-constructor pattern as Enum, and viewName is also assigned before init runs.
         */
        class EnumReference : Named, IEnumTypeMirror<EnumReference>, IReferenceTypeMirror {
            private val enumTypeMirrorImpl: EnumTypeMirrorImpl<EnumReference>

            override val viewName: LongName

            constructor(
                typeMap: PrimitiveTypeMap,
                typeSystemId: String,
                name: LongName,
                nameRu: LongName,
                ownName: Term?,
                hostTypeId: String,
                fieldsData: List<StructuralTypeFieldData>,
                itemsData: List<EnumItemMirrorData>,
                viewName: LongName,
                visibility: VisibilityScope
            ) : this(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, EnumTypeMirrorImpl(), viewName, visibility) {
                this.enumTypeMirrorImpl.init(typeMap, this, itemsData)
            }

            private constructor(
                typeSystemId: String,
                name: LongName,
                nameRu: LongName,
                ownName: Term?,
                hostTypeId: String,
                fieldsData: List<StructuralTypeFieldData>,
                enumTypeMirrorImpl: EnumTypeMirrorImpl<EnumReference>,
                viewName: LongName,
                visibility: VisibilityScope
            ) : super(typeSystemId, name, nameRu, ownName, hostTypeId, fieldsData, visibility) {
                this.enumTypeMirrorImpl = enumTypeMirrorImpl
                this.viewName = viewName
            }

            override fun findItem(name: ShortName) = enumTypeMirrorImpl.findItem(name)
            override fun getItem(name: ShortName) = enumTypeMirrorImpl.getItem(name)
            override fun getItemByValue(value: Any?) = enumTypeMirrorImpl.getItemByValue(value)
            override val items get() = enumTypeMirrorImpl.items

            override val forbidUseInAggregates: Boolean get() = false
        }

        final override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing exact classes means a Plain and a Reference with the same name are not
            // equal.
            if (other == null || this::class != other::class) return false
            if (!super.equals(other)) return false

            other as Named

            if (name != other.name) return false

            return true
        }

        /**
         * Uses the same parts as equals, so equal objects hash the same.
         */
        final override fun hashCode() = 31 * super.hashCode() + name.hashCode()
    }

    class Anonymous(
        typeSystemId: String,
        name: LongName,
        nameRu: LongName,
        hostTypeId: String,
        fieldsData: List<StructuralTypeFieldData>
    ) : StructuralTypeMirror(
        typeSystemId, name, nameRu, ownName = null, hostTypeId, fieldsData, VisibilityScope.GLOBAL
    ) {
        override val forbidUseInAggregates: Boolean get() = false

        /**
         * Each field's type set is sorted so that equality and ordering ignore the order of the
         * set; the order of the fields is kept.
         */
        val componentTypes = fields.map { it.typeDomain.typeSet.toSortedSet() }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false
            if (!super.equals(other)) return false

            other as Anonymous

            if (componentTypes != other.componentTypes) return false

            return true
        }

        override fun hashCode() = 31 * super.hashCode() + componentTypes.hashCode()

        /**
         * Renders as typeSystemId_name followed by each field's type domain, joined with "|"
         * inside parentheses, in field order.
         */
        override fun toString() =
            "${typeSystemId}_$name(${fields.asSequence().map { it.typeDomain }.joinToString("|") { it.toString() }})"
    }
}

// Stand-in for the outside runtime package com.e1c.g5rt, which no registry serves.
package com.e1c.g5rt.types.facets

enum class DateTimePrecision {
    Second
}

// Stand-in for the outside message package com.e1c.g5.i18n, which no registry serves.
package com.e1c.g5.i18n

/**
 * Marks an interface whose methods return messages, built by LocalizableFactory.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Localizable

/*
 * Both functions wrap the string in a new Name and are interchangeable.
 */
package app.names2

fun of(name: String): Name = Name(name)
fun create(name: String): Name = Name(name)

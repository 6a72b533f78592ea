/*
 * Function type with no parameters: its method c yields a covariant R.
 */
package np

interface a_2<out R> : Function<R> {
    abstract fun c(): R
}

/*
 * Two-parameter function type whose method l maps P1 and P2 to R.
 */
package np

interface p<in P1, in P2, out R> : Function<R> {
    abstract fun l(p1: P1, p2: P2): R
}

/*
 * Three-parameter function type whose method f maps its arguments to R.
 */
package np

interface q_2<in P1, in P2, in P3, out R> : Function<R> {
    abstract fun f(p1: P1, p2: P2, p3: P3): R
}

/*
 * Five-parameter function type whose method n maps its arguments to R.
 */
package np

interface s_2<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    abstract fun n(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}

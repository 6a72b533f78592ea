/*
 * One-parameter function type whose invoke operator allows direct call syntax, f(x).
 */
package np

interface l_2<in P1, out R> : Function<R> {
    abstract operator fun invoke(p1: P1): R
}

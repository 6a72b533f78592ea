/*
 * Function type of four contravariant parameters and a covariant result, with no method.
 */
package np

interface r_2<in P1, in P2, in P3, in P4, out R> : Function<R>

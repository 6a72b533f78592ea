/*
 * Orders "index::value" strings by the integer before the first "::"; a non-integer prefix throws.
 */
package search

class IndexComparator : Comparator<String> {

    override fun compare(object1: String, object2: String): Int {
        val position1 = object1.split("::")[0].toInt()
        val position2 = object2.split("::")[0].toInt()
        return compareValues(position1, position2)
    }
}

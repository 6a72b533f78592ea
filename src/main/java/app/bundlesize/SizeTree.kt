/*
 * A named byte size, with the sizes of its entries nested beneath it.
 */
package app.bundlesize

data class SizeTree(
  val key: String,
  val totalSize: Int,
  val subTrees: List<SizeTree>
)

package app.bundlesize

import android.os.Bundle
import android.os.Parcel

object BundleSizes {

  fun measureBundleSize(bundle: Bundle): Int {
    // Recycling in finally returns the pooled parcel even if writing throws.
    val parcel = Parcel.obtain()
    try {
      parcel.writeBundle(bundle)
      return parcel.dataSize()
    } finally {
      parcel.recycle()
    }
  }

  // Each key's size is how much the parcelled bundle shrinks when that key is removed;
  // the removed entries are put back afterwards.
  fun breakdown(bundle: Bundle): SizeTree {
    val subTrees = ArrayList<SizeTree>(bundle.size())

    val copy = Bundle(bundle)
    try {
      var prevSize = measureBundleSize(bundle)
      // Iterates the copy because bundle loses keys inside the loop. A 100-byte bundle that is 60
      // bytes without "a" gives "a" a size of 40.
      for (key in copy.keySet()) {
        bundle.remove(key)
        val size = measureBundleSize(bundle)
        subTrees.add(SizeTree(key, prevSize - size, emptyList()))
        prevSize = size
      }
    } finally {
      // Puts back every removed key, even if a measurement throws.
      bundle.putAll(copy)
    }
    return SizeTree(
      "Bundle${System.identityHashCode(bundle)}",
      measureBundleSize(bundle),
      subTrees
    )
  }

}

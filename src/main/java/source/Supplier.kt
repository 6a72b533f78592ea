/*
 * Declares a single method that hands out a core Repository.
 */
package source

import core.Repository

interface Supplier {

    fun getSource(): Repository

}

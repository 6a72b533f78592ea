package icons

/** The icon set the toolbar helper draws its icons from. */
object IconLibrary {
    enum class Weight { THIN }
}

/*
 * The side of the label where ActionButton places buttonDrawable; END is the default.
 */
package com.ellaria.mercadocarne.components.buttons.action

enum class ButtonDrawablePosition {
    END, START
}

/*
 * Handle to a shown sheet, usable wherever a Dismissible is expected.
 */
package app.ui.sheet2

import app.dialog3.Dismissible

interface SheetController : Dismissible

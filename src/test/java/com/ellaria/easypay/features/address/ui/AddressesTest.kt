package com.ellaria.easypay.features.address.ui

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.easypay.features.checkout.payment.ui.AddAddressActivity
import com.ellaria.mercadocarne.client.R
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import start.StandInTest
import start.Start

/** Addresses against the stand-in: the form adds one (the zip code fills the street), the list shows it, opens it in the form to edit and deletes it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
class AddressesTest : StandInTest() {

    /** The list's rows as the screen lays them out. */
    private fun rows(list: ListAddressActivity): List<View> = Shop.rows(list.findViewById<RecyclerView>(R.id.addressList))

    private fun streets(list: ListAddressActivity) = rows(list).map { it.findViewById<TextView>(R.id.addressStreet).text.toString() }

    @Test
    fun addressIsAddedFromTheFormListedEditedAndDeleted() {
        Shop.login()
        val form = Robolectric.buildActivity(AddAddressActivity::class.java).setup().get()
        // The form asks for the zip code first; the other fields, each named, follow its lookup.
        fun hints() = listOf(R.id.edt_address_zipcode, R.id.edt_address_street, R.id.edt_address_number, R.id.edt_address_comp, R.id.edt_address_neighborhood, R.id.edt_address_res)
            .map { form.findViewById<EditText>(it) }.filter { it.isShown }.map { it.hint.toString() }
        assertEquals(listOf("Endereço de entrega"), Start.texts(form))
        assertEquals(listOf("CEP"), hints())
        form.findViewById<EditText>(R.id.edt_address_zipcode).setText("01310100")
        Shop.settle()
        assertEquals("Avenida Paulista", form.findViewById<EditText>(R.id.edt_address_street).text.toString())
        // Top down, the zip code keeps its name once filled.
        assertEquals(listOf("Endereço de entrega", "CEP", "01310-100", "Endereço", "Avenida Paulista", "Número", "Complemento", "Bairro", "Bela Vista", "Responsável", "Salvar endereço"), Shop.textsTopDown(form.window.decorView))
        assertEquals(listOf("CEP", "Rua ou avenida", "Número do imóvel", "Apartamento, bloco, sala (opcional)", "Bairro", "Nome de quem recebe o pedido"), hints())

        // The receiver is required: the save button says so and sends nothing.
        form.findViewById<EditText>(R.id.edt_address_number).setText("200")
        form.findViewById<EditText>(R.id.edt_address_comp).setText("Fundos")
        form.findViewById<View>(R.id.btn_save_address).performClick()
        Shop.settle(500)
        assertTrue(Shop.texts(form.window.decorView).contains("O Campo do responsável deve ser preenchido"))
        assertFalse(form.isFinishing)

        form.findViewById<EditText>(R.id.edt_address_res).setText("Ana Souza")
        form.findViewById<View>(R.id.btn_save_address).performClick()
        Shop.settle()
        assertTrue(form.isFinishing)

        val list = Robolectric.buildActivity(ListAddressActivity::class.java).setup().get()
        Shop.settle()
        assertEquals(listOf("Avenida Paulista, 1578", "Avenida Paulista, 200"), streets(list))
        // Each row reads its street, its details, then Usar este endereço; the spinner is gone.
        assertEquals(listOf("Endereços de entrega", "Adicionar endereço", "Avenida Paulista, 1578", "Loja 2 - São Paulo/SP", "Usar este endereço", "Avenida Paulista, 200", "Fundos - São Paulo/SP", "Usar este endereço"), Shop.textsTopDown(list.window.decorView))
        assertEquals(View.GONE, list.findViewById<View>(R.id.progress_bar).visibility)
        // Its words Adicionar endereço open the form.
        Start.click(list, "Adicionar endereço")
        assertEquals(AddAddressActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)

        // Its street opens the form on it; a new number is saved over it.
        rows(list)[1].findViewById<View>(R.id.addressStreet).performClick()
        val opened = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(AddAddressActivity::class.java, opened).setup().get()
        Shop.settle()
        assertEquals("Fundos", edit.findViewById<EditText>(R.id.edt_address_comp).text.toString())
        edit.findViewById<EditText>(R.id.edt_address_number).setText("210")
        Shop.settle()
        assertTrue(edit.findViewById<View>(R.id.btn_save_address).isEnabled)
        edit.findViewById<View>(R.id.btn_save_address).performClick()
        Shop.settle()
        assertTrue(edit.isFinishing)
        shadowOf(list).receiveResult(opened, android.app.Activity.RESULT_CANCELED, null)
        Shop.settle()
        assertEquals(listOf("Avenida Paulista, 1578", "Avenida Paulista, 210"), streets(list))

        rows(list)[1].performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Shop.settle()
        assertEquals(listOf("Avenida Paulista, 1578"), streets(list))
    }
}

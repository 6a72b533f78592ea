package data.sales

import base.BaseRepository

import app.data2.DataBox

import com.ellaria.mercadocarne.core.models.responses.Sales

import contract.SalesSource

import database.AccountSource

class SalesRepository(
    private val database: AccountSource
): BaseRepository(), SalesSource {

    /**
     * The DataBox from safeRequest is not returned, so callers of saveInfo and removeAll get no
     * result.
     */
    override suspend fun saveInfo(sales: Sales) {
        safeRequest { database.saveInfo(sales) }
    }

    override suspend fun removeAll() {
        safeRequest { database.removeAll() }
    }

    override suspend fun getInfo(): DataBox<Sales> = safeRequest { database.getInfo() }
}

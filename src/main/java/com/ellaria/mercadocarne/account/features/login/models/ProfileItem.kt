package com.ellaria.mercadocarne.account.features.login.models

/**
 * The profile kept with the account on the device (AccountManager user data, as JSON).
 */
data class ProfileItem(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val document: String?,
    val phone: String?,
    val consents: List<ConsentItem>,
    val country: String?,
    val state: String?,
    val city: String?,
    val dateOfBirth: String?,
    val gender: String?,
    val isCorporate: Boolean,
    val companyDocument: String?,
    val companyName: String?,
    val companyRegister: String?,
    val tradeName: String?
)

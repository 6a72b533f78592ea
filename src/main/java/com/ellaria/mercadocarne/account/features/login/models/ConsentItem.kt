package com.ellaria.mercadocarne.account.features.login.models

data class ConsentItem(
    var title: String,
    var key: String,
    var value: Boolean,
    var editable: Boolean
)

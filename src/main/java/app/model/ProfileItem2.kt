package app.model

// The short profile (personal data and consents) under the name its readers use.
typealias ProfileItem2 = ProfileItem

typealias ConsentItem2 = ConsentItem

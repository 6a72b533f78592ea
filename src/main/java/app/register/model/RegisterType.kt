package app.register.model

/**
 * The registration tabs, in pager order: person first, then company.
 */
enum class RegisterType {
    PERSON,
    COMPANY
}

package ui

/** The activity base EditProfileActivity names: the state-observing BaseViewModelActivity. */
typealias StatefulActivity<VIEW_MODEL, STATE, ACTION> = BaseViewModelActivity<VIEW_MODEL, STATE, ACTION>

package events

/** What the recipe detail screen signals while a recipe loads. */
sealed class DetailRecipeEvent {
    data class Loading(val visible: Boolean) : DetailRecipeEvent()
}

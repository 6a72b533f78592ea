/*
 * Keeps the product screen's subcategory, product, filter and sort state in file-level values
 * shared by every NewProductsFragment, and binds headers, MotionLayout scenes, filter buttons and
 * recycler adapters to that state. Category filters are stored as key/value pairs, added by
 * parseLinkSegments and removed by removeLink. buildLinkQuery turns those pairs back into a path
 * with a map query, and dispatchSearchEvent sends that query with the sort id and page to
 * viewModel. The recycler adapters are built over the shared products and subCategories lists;
 * appendProducts, resetProducts and updateSubCategories change those lists and then send the
 * matching notifications. The state outlives any one fragment until clearState runs.
 */
package app.products.ui

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.categories.main.model.SpecificationItem
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import com.ellaria.mercadocarne.client.features.categories.products.ui.NewProductsFragment
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.buttons.action.ButtonStyle
import app.actions.Action
import app.base2.BaseActivityContract
import app.base2.BaseRecyclerAdapter
import app.core.ext.dp
import filter.FilterItem
import app.products.adapters.ProductsAdapter
import app.products.adapters.SubCategoriesAdapter

/**
 * Handed to SubCategoriesAdapter in setupSubCategoryList, and its contents are replaced by
 * updateSubCategories.
 */
private val subCategories = ArrayList<SubCategoryItem>()
/**
 * Product rows handed to ProductsAdapter; appendProducts grows it one page at a time and
 * resetProducts empties it.
 */
private val products = ArrayList<ProductItem>()
/**
 * Filter pairs of a path segment and its map value, where "c" marks a plain category segment;
 * parseLinkSegments never adds an equal pair twice.
 */
private val links = ArrayList<Pair<String, String>>()
/**
 * Sort id sent with every search; it is empty when no sort is chosen.
 */
private var sortId = ""

/**
 * Fills the header from the category, then dispatches Action.Initial to the view model.
 */
fun NewProductsFragment.bindCategoryHeader(
    item: CategoryItem,
    imageView: ImageView,
    nameText: TextView,
    descriptionText: TextView,
    toolbarTitle: TextView,
) {
    Glide
        .with(imageView)
        .load(item.coverUrl)
        .into(imageView)
    nameText.text = item.name
    toolbarTitle.text = item.name
    descriptionText.text = item.description

    viewModel.dispatch(Action.Initial)
}

/**
 * Starts the scene at first and steps first -> second -> third. At second, the listener swaps
 * transitions so the scene can move either way from there.
 */
fun NewProductsFragment.setupMotionTransitions(main: MotionLayout) {
    main.isInteractionEnabled = true
    main.transitionToState(R.id.first)
    main.invalidate()
    main.setTransitionListener(object : TransitionAdapter() {
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            super.onTransitionCompleted(motionLayout, currentId)
            // Step through first -> second -> third one transition at a time
            if (currentId == R.id.first) {
                main.setTransition(R.id.first, R.id.second)
                main.progress = 0f
            } else if (currentId == R.id.second) {
                // Second was reached through first -> second, so second -> third is loaded at its
                // start and the next swipe continues forward.
                if (main.startState == R.id.first && main.endState == R.id.second) {
                    main.setTransition(R.id.second, R.id.third)
                    main.progress = 0f
                } else if (main.startState == R.id.second && main.endState == R.id.third) {
                    main.setTransition(R.id.first, R.id.second)
                    main.progress = 1f
                }
            }
        }
    })
}

/**
 * Selected gives a labeled style, error colours and a close icon. Unselected gives an outline
 * style, a transparent background, grey text and a down arrow. The label is set to name in both
 * cases.
 */
private fun NewProductsFragment.styleFilterButton(
    button: ActionButton,
    name: String,
    isSelected: Boolean,
) {
    if (isSelected) {
        button.buttonLabel = name
        button.buttonStyle = ButtonStyle.LABELED
        button.setButtonBackgroundColorRes(R.color.feedback_error)
        button.setButtonLabelColorRes(R.color.text_tag_red)
        button.buttonDrawable = ContextCompat.getDrawable(button.context, R.drawable.ic_close_circle)
    } else {
        button.buttonLabel = name
        button.buttonStyle = ButtonStyle.OUTLINE
        button.setButtonBackgroundColorRes(android.R.color.transparent)
        button.setButtonLabelColorRes(R.color.main_medium_grey)
        button.buttonDrawable = ContextCompat.getDrawable(button.context, R.drawable.ic_arrow_bottom)
    }
}

fun NewProductsFragment.requestPage(zipCode: String, page: Int) {
    dispatchSearchEvent(zipCode, page)
}

/**
 * The input gets a host prefix so Uri can split it into path segments and a query. Each segment is
 * paired with the map entry at its index, or with "c" when map is missing or too short. For
 * example, "/a/b?map=c,x" adds (a,c) and (b,x), while "/a/b" adds (a,c) and (b,c).
 */
fun parseLinkSegments(input: String) {
    val uri = Uri.parse("http://localhost$input")
    uri.pathSegments.forEachIndexed { index, key ->
        val value = uri.getQueryParameter("map")?.split(",")?.getOrNull(index) ?: "c"
        (key to value).also { link ->
            if (links.indexOf(link) == -1) links.add(link)
        }
    }
}

fun NewProductsFragment.appendProducts(
    newProducts: List<ProductItem>,
    list: InfiniteRecyclerView,
) {
    products.addAll(newProducts)
    list.loading = false
    // The start index is the size before the add. With 20 rows plus 10 new ones the size is 30, so
    // the range is 10 items starting at 20.
    list.adapter?.notifyItemRangeInserted(products.size-newProducts.size, newProducts.size)
}

/**
 * Every child of specificationsList must be an ActionButton because each one is cast. The method
 * reuses the button whose label matches item.display or adds a new one, then re-chains all
 * children horizontally.
 */
fun NewProductsFragment.bindSpecificationButtons(
    specificationsList: ConstraintLayout,
    item: SpecificationItem,
    onItemTouched: (ActionButton, SpecificationItem) -> Unit,
) {
    specificationsList.children
        .firstOrNull { (it as ActionButton).buttonLabel == item.display }
        ?.let { view ->
            (view as ActionButton).apply {
                // For a button that already exists, only its click listener is replaced.
                setOnClickListener { clicked ->
                    onSpecificationClick(onItemTouched, view, item, clicked)
                }
            }
        } ?: run {
        // No button is added when any filter's link already contains every current pair (see
        // containsLink), or when the item has one filter or none. return@run leaves only the run
        // block, so the chaining below still runs.
        if (item.filters.any { containsLink(it.link) } ||
            (item.filters.size <= 1 ||
                specificationsList.children.any { (it as ActionButton).buttonLabel == item.display })) return@run
        fun addItem() {
            val actionButton = ActionButton(specificationsList.context).apply {
                // A generated id is needed because ConstraintSet refers to views by id.
                id = View.generateViewId()
                buttonStyle = ButtonStyle.OUTLINE
                buttonDrawable = ContextCompat.getDrawable(specificationsList.context,
                    R.drawable.ic_arrow)
                buttonLabel = item.display
                setButtonLabelColorRes(R.color.main_medium_grey)
                setButtonStrokeColorRes(R.color.main_light_grey)
                setOnClickListener { clicked ->
                    onSpecificationAddClick(onItemTouched, this, item, clicked)
                }

            }
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                40.dp(specificationsList.context)
            )
            specificationsList.addView(actionButton, layoutParams)
        }
        addItem()
    }
    // Each child is chained between its neighbours using a new ConstraintSet cloned from the
    // current layout, so the chains already applied to earlier children are kept. With three
    // buttons, the first runs from parent to second, the middle from first to third, and the last
    // from second to parent.
    specificationsList.children.toList().forEachIndexed { index, view ->
        val set = ConstraintSet()
        set.clone(specificationsList)
        // Clear the existing anchors of the button
        set.clear(view.id, ConstraintSet.TOP)
        set.clear(view.id, ConstraintSet.BOTTOM)
        set.clear(view.id, ConstraintSet.START)
        set.clear(view.id, ConstraintSet.END)
        // Chain the button between its neighbours, or the parent at either end
        val start = if (index == 0) ConstraintSet.PARENT_ID else
            specificationsList.children.toList()[index - 1].id
        val end = if (index == specificationsList.children.toList().size - 1) ConstraintSet.PARENT_ID else
            specificationsList.children.toList()[index + 1].id
        set.addToHorizontalChain(view.id, start, end)
        set.addToHorizontalChainRTL(view.id, start, end)
        set.applyTo(specificationsList)
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // There is a 12dp gap only between two buttons; a side that touches the parent gets 0.
            val startMargin = if (start == ConstraintSet.PARENT_ID) 0 else 12.dp(specificationsList.context)
            val endMargin = if (end == ConstraintSet.PARENT_ID) 0 else 12.dp(specificationsList.context)
            setMargins(startMargin, 0, endMargin, 0)
        }
    }
}

/**
 * Both click paths pass the button and the item to onItemTouched unchanged.
 */
private fun onSpecificationClick(
    onItemTouched: (ActionButton, SpecificationItem) -> Unit,
    actionButton: ActionButton,
    item: SpecificationItem,
    it: View,
) {
    onItemTouched(actionButton, item)
}

private fun onSpecificationAddClick(
    onItemTouched: (ActionButton, SpecificationItem) -> Unit,
    actionButton: ActionButton,
    item: SpecificationItem,
    clicked: View,
) {
    onItemTouched(actionButton, item)
}

fun NewProductsFragment.updateSubCategories(
    newSubCategories: List<SubCategoryItem>,
    subCategoriesAdapter: RecyclerView.Adapter<*>?,
) {
    subCategoriesAdapter?.apply {
        // The removal is announced with the old size, so it must come before clear.
        notifyItemRangeRemoved(0, subCategories.size)
    }
    subCategories.clear()
    subCategories.addAll(newSubCategories)
    subCategoriesAdapter?.apply {
        notifyDataSetChanged()
    }
}

/**
 * Only this empties all four shared values; without it they carry over to the next fragment that
 * uses them.
 */
fun clearState() {
    subCategories.clear()
    products.clear()
    links.clear()
    sortId = ""
}

fun NewProductsFragment.resetProducts(productList: InfiniteRecyclerView) {
    // The size is taken before clearing so the removal range covers the old rows.
    val size = products.size
    products.clear()
    productList.reset()
    productList.adapter?.notifyItemRangeRemoved(0, size)
}

/**
 * Plain category keys come first, then the other keys, each group joined by "/". With two or more
 * pairs the map values follow in the same order, because sortedBy on the boolean puts "c" first
 * and keeps the order within each group. For example, (a,c),(b,x),(d,c) gives "/a/d/b?map=c,c,x",
 * a single (a,c) gives "/a", and no pairs give "/".
 */
fun buildLinkQuery(): String {
    val query = buildString {
        append("/")
        append(links.filter { (_, value) -> value == "c" }.joinToString("/") { it.first })
        links.filter { (_, value) -> value != "c" }
            .takeIf { it.isNotEmpty() }
            ?.apply {
                append("/")
                append(joinToString("/") { it.first })
            }
        if (links.size > 1) {
            append("?map=${links.sortedBy { it.second != "c" }.joinToString(",") { it.second }}")
        }
    }
    return query
}

/**
 * Returns the backing list itself, typed as read-only, so it shows later changes.
 */
fun getLinks(): List<Pair<String, String>> = links

/**
 * Returns false when there are fewer than two pairs. Otherwise it is true only if the input
 * contains every key and every value as a substring; for example, links (a,c),(b,x) match
 * "/a/b?map=c,x". A one-letter value such as "c" matches wherever that letter appears.
 */
fun containsLink(input: String) = (links.size > 1).takeIf {
    it
}?.run {
    links.all { input.contains(it.first) && input.contains(it.second) }
} ?: false

/**
 * Replaces the listener set by setupMotionTransitions. Once third is reached, it pins the scene
 * with a third -> third transition, drops the listener and turns off interaction.
 */
fun NewProductsFragment.setupFinalTransition(main: MotionLayout) {
    main.transitionToState(R.id.third)
    main.setTransitionListener(object : TransitionAdapter() {
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            super.onTransitionCompleted(motionLayout, currentId)
            main.setTransition(R.id.third, R.id.third)
            main.setTransitionListener(null)
            main.isInteractionEnabled = false
        }
    })
}
fun NewProductsFragment.selectCategory(
    actionButton: ActionButton,
    zipCode: String,
    itemId: String,
    name: String,
) {
    // The link must be parsed before buildLinkQuery so both dispatches below include it, and the
    // search restarts at page 0.
    parseLinkSegments(itemId)
    styleFilterButton(actionButton, name, true)
    viewModel.dispatch(Action.Filters(zipCode, buildLinkQuery()))
    dispatchSearchEvent(zipCode, 0)
}
fun NewProductsFragment.deselectCategory(
    actionButton: ActionButton,
    zipCode: String,
    itemId: String,
    name: String,
) {
    // Only the last pair keyed by the input's last path segment is removed.
    removeLink(itemId)
    styleFilterButton(actionButton, name, false)
    viewModel.dispatch(Action.Filters(zipCode, buildLinkQuery()))
    dispatchSearchEvent(zipCode, 0)
}
/**
 * The safe cast skips the base setup for other activities, but the AppCompatActivity cast throws
 * if the activity is not one.
 */
fun NewProductsFragment.setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
    (activity as? BaseActivityContract)?.setupToolbar(toolbar, true)
    (activity as AppCompatActivity).supportActionBar?.setTitle("")
}
fun NewProductsFragment.setupSubCategoryList(
    subcategoriesRecycler: RecyclerView,
    onItemTouched: (View, SubCategoryItem) -> Unit,
) {
    subcategoriesRecycler.setHasFixedSize(true)
    // The adapter is built over the shared subCategories list, which updateSubCategories refills.
    subcategoriesRecycler.adapter =
        SubCategoriesAdapter(
            20.dp(subcategoriesRecycler.context),
            subCategories,
            object : BaseRecyclerAdapter.OnItemClickListener<SubCategoryItem> {
                override fun onItemClick(
                    view: View,
                    item: SubCategoryItem,
                ) {
                    onItemTouched(view, item)
                }
            },
        )
}
/**
 * Each search carries the current link query and sortId, so callers must change those first.
 */
private fun NewProductsFragment.dispatchSearchEvent(zipCode: String, page: Int) {
    viewModel.dispatch(
        Action.Products2(
            zipCode,
            buildLinkQuery(),
            sortId,
            page,
        ),
    )
}
/**
 * A sort change only starts a new search from page 0; unlike a category change, no Filters action
 * is sent.
 */
fun NewProductsFragment.selectSort(
    actionButton: ActionButton,
    zipCode: String,
    name: String,
    itemId: String,
) {
    sortId = itemId
    styleFilterButton(actionButton, name, true)
    dispatchSearchEvent(zipCode, 0)
}
fun NewProductsFragment.deselectSort(
    actionButton: ActionButton,
    zipCode: String,
    name: String,
) {
    sortId = ""
    styleFilterButton(actionButton, name, false)
    dispatchSearchEvent(zipCode, 0)
}

/**
 * When links is non-empty, the input needs at least one path segment, because last() throws on an
 * empty list. For example, "/a/b" removes the last pair keyed b.
 */
fun removeLink(input: String) {
    val uri = Uri.parse("http://localhost$input")
    links.indexOfLast { (first) ->
        first == uri.pathSegments.last()
    }.takeIf { it > -1 }?.also {
        links.removeAt(it)
    }
}
/**
 * If an item is already selected, a tap clears it with its id and no picker opens. Otherwise
 * showFilters opens: a picked item goes to onTouch, and a null result clears with an empty id.
 */
fun NewProductsFragment.bindFilterButton(
    actionButton: ActionButton,
    name: String,
    items: List<FilterItem>,
    onTouch: (ActionButton, String, String) -> Unit,
    onClear: (ActionButton, String, String) -> Unit,
) {
    actionButton.playAnimation()
    // also returns the item, so the elvis branch runs only when no item is selected.
    items.firstOrNull { it.isSelected }?.also { item ->
        onClear(actionButton, name, item.itemId)
    } ?: showFilters(name, items) {
        it?.also { item ->
            onTouch(actionButton, item.itemName, item.itemId)
        } ?: run {
            onClear(actionButton, name, "")
        }
    }
}
fun NewProductsFragment.setupProductList(
    productsRecycler: InfiniteRecyclerView,
    zipCode: String,
) {
    productsRecycler.setHasFixedSize(true)
    productsRecycler.adapter = ProductsAdapter(
        16.dp(productsRecycler.context),
        products,
        this
    )
    // The reset runs after the adapter is attached, so the removal notice reaches it and rows left
    // in the shared list from an earlier screen are dropped.
    resetProducts(productsRecycler)
    productsRecycler.setOnLoadPage {
        // Requests the page after the number that setOnLoadPage reports.
        requestPage(zipCode, it + 1)
    }
}
fun NewProductsFragment.bindFilterDialogButton(
    actionButton: ActionButton,
    title: String,
    onTouch: (ActionButton, String, String) -> Unit,
    onClear: (ActionButton, String) -> Unit,
) {
    actionButton.playAnimation()
    // A label other than title means a choice is showing, so a tap clears it; only a button still
    // showing its title opens showSelectedFilter.
    if (actionButton.buttonLabel != title) {
        onClear(actionButton, title)
    } else {
        showSelectedFilter(actionButton.buttonLabel) {
            it?.also { item ->
                onTouch(actionButton, item.itemName, item.itemId)
            } ?: run {
                onClear(actionButton, title)
            }
        }
    }
}

/*
 * Drives SearchViewModel with real interactors over one SearchRepository kept in Robolectric's
 * default shared preferences, with NoCategories in place of the categories use case. Each test
 * sends actions through send. send dispatches an action, runs the paused main looper and returns
 * the latest non-Idle state the observer collected.
 */
package app.search2

import android.content.SharedPreferences
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.category.list.Loading
import app.category.list.QueryChanged
import app.category.list.RecentSearchInserted
import app.category.list.RecentSearchRemoved
import app.category.list.RecentSearchesLoaded
import app.category.list.UiState
import app.data2.DataSource
import app.prefs.AppPreferences
import app.search3.GetRecentSearchesInteractor
import app.search3.RemoveRecentSearchInteractor
import app.search3.SaveRecentSearchInteractor
import app.search4.SearchRepository
import com.ellaria.mercadocarne.core.models.responses.Category
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import search.SearchHistoryStore
import usecase.GetCategoriesUseCase
import zipcode.GetZipCodeInteractor

/** The categories tab's recent searches and zip code, through its view model and the device store. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RecentSearchesTest {

    /**
     * Stops the global Koin context after each test so it does not carry into the next.
     */
    @After
    fun stopApp() = stopKoin()

    private lateinit var preferences: SharedPreferences
    private lateinit var viewModel: SearchViewModel
    private val states = mutableListOf<UiState>()

    @Before
    fun setUp() {
        @Suppress("DEPRECATION")
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // commit writes synchronously, so the history and zip code are empty before the view model
        // is built.
        preferences.edit().clear().commit()
        // Saving, reading and removing share this one store, so each interactor sees the others'
        // writes.
        val store = SearchRepository(SearchHistoryStore(preferences))
        viewModel = SearchViewModel(
            GetZipCodeInteractor(AppPreferences(preferences)),
            GetRecentSearchesInteractor(store),
            SaveRecentSearchInteractor(store),
            RemoveRecentSearchInteractor(store),
            NoCategories,
        )
        val owner = Owner()
        // Each event is consumed once, so a state is collected only the first time it is
        // delivered.
        viewModel.observe(owner) { event -> event.getContentIfNotHandled()?.let { states += it } }
    }

    @Test
    fun searchesAreKeptNewestFirstAtMostFiveAndCanBeRemoved() {
        // Six searches against a cap of five: the oldest, picanha, drops out and costela comes
        // first.
        listOf("picanha", "alcatra", "fraldinha", "maminha", "cupim", "costela").forEach { term ->
            assertEquals(RecentSearchInserted(term), send(SearchAction.Search(term)))
        }
        assertEquals(
            RecentSearchesLoaded(listOf("costela", "cupim", "maminha", "fraldinha", "alcatra")),
            send(SearchAction.Back),
        )

        assertEquals(RecentSearchRemoved("maminha"), send(SearchAction.RemoveRecentSearch("maminha")))
        val left = send(SearchAction.Back) as RecentSearchesLoaded
        // Compared as a set, so after a removal only membership is checked, not order.
        assertEquals(setOf("costela", "cupim", "fraldinha", "alcatra"), left.recentSearches.toSet())
    }

    @Test
    fun repeatedSearchIsListedOnce() {
        send(SearchAction.Search("picanha"))
        send(SearchAction.Search("picanha"))
        assertEquals(RecentSearchesLoaded(listOf("picanha")), send(SearchAction.Back))
    }

    @Test
    fun zipCodeIsAskedForWhenMissingAndPassedOnWhenStored() {
        // With no zip code stored, ClearAll publishes Loading; once one is stored, it publishes
        // QueryChanged with it.
        assertEquals(Loading, send(SearchAction.ClearAll))

        AppPreferences(preferences).setZipCode("01310-100")
        assertEquals(QueryChanged("01310-100"), send(SearchAction.ClearAll))
    }

    /** Dispatches the action and waits for the state it publishes. */
    private fun send(action: SearchAction): UiState {
        states.clear()
        viewModel.dispatch(action)
        // Up to 200 rounds of idling the paused main looper and sleeping 10 ms give background
        // work about two seconds to post its state. After that, error fails the test.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            states.lastOrNull { it !is UiState.Idle }?.let { return it }
            Thread.sleep(10)
        }
        error("no state for $action")
    }

    private class Owner : LifecycleOwner {
        /**
         * Starts straight in RESUMED so observers registered with this owner count as active at
         * once.
         */
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** The categories are not part of these rules. */
    private object NoCategories : GetCategoriesUseCase {
        /**
         * Fails loudly if any of these flows reaches the categories.
         */
        override suspend fun execute(): DataSource<List<Category>> = error("not used")
    }
}

/*
 * Registers two Koin singletons: an AccountRepositoryImpl exposed as AccountRepository, and the
 * system AccountManager, which is fetched from a Context that the graph must already provide.
 */
package app.di2

import android.accounts.AccountManager
import android.content.Context
import app.account.AccountRepository
import app.account.AccountRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object AccountModule {

    private fun getAccountManager(context: Context): AccountManager {
        // The cast throws if no account service is returned.
        return context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
    }

    fun create(): Module = module {

        single {
            AccountRepositoryImpl(
                get<Context>(),
                get()
            )
        } bind AccountRepository::class

        single {
            getAccountManager(get())
        }
    }
}

/*
 * Provides NotificationChannelApi to Koin as a CreateNotificationChannelInteractor that wraps the
 * NotificationRemoteSource resolved from the scope.
 */
package app.di4

import app.notification.CreateNotificationChannelInteractor
import app.notification2.NotificationChannelApi
import app.notification3.NotificationRemoteSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Represents a one specific [NotificationChannelApi] singleton built from a [NotificationRemoteSource].
 */
internal object SessionRepositoryFactory : Function2<Scope, ParametersHolder, NotificationChannelApi> {

    /**
     * The return type is inferred from the expression, which must therefore be a
     * NotificationChannelApi. The lookup names NotificationRemoteSource::class explicitly instead
     * of inferring it from the constructor.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        CreateNotificationChannelInteractor(
            scope.get(
                NotificationRemoteSource::class,
                qualifier = null,
                parameters = null,
            )
        )
}

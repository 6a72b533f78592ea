package app.startup

/**
 * A start-up part that does its work when it is built (RemoteConfigLoader configures in init);
 * Koin builds every one at start.
 */
interface Initializer

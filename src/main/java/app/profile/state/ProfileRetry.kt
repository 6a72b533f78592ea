/*
 * ProfileState singleton without data, declared outside the sealed class body.
 */
package app.profile.state

object ProfileRetry : ProfileState()

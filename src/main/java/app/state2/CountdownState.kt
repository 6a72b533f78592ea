package app.state2

/** The code was sent: resend waits for the countdown. */
object CountdownState : ViewState()

package app.data.remote.repository.impl

/**
 * The splash screen's repository; the splash asks it for nothing.
 */
class DSSplashRepository

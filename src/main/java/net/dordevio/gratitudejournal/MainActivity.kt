package net.dordevio.gratitudejournal

import app.activity.BaseActivity

/** The app's screen, opened by the launcher and by a tapped reminder. */
class MainActivity : BaseActivity()

package navigation

/** FocusActivity's tab pager under the name it imports: the five-tab HomePagerAdapter (Home, Affirmations, Progress, Alarm, Settings). */
typealias TabPagerAdapter = app.media.routes.HomePagerAdapter

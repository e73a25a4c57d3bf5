package app.ads

/** Target of the page observer (DispatchTask kind 6). */
class PageController

package ub

/** A place page's binder of its views to its data. */
interface PageBinder

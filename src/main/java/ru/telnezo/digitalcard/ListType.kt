/*
 * Names the kinds of card lists the app works with.
 */
package ru.telnezo.digitalcard

enum class ListType {
    catalog,
    digital,
    favorite,
    paper,
    my,
    draft,
    discount
}

/*
 * Callback pair notifying when a CardPicture is added or removed.
 */
package ru.telnezo.digitalcard

import ru.telnezo.digitalcard.Models.CardPicture

interface CardPictureListener {
     fun onPictureAdded(cardPicture: CardPicture)
     fun onPictureRemoved(cardPicture: CardPicture)
}

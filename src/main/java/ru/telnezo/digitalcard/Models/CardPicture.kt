/*
 * Holds two nullable strings: an image and its content.
 */
package ru.telnezo.digitalcard.Models

class CardPicture (var image: String?, var imageContent: String?) {
}

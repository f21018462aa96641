/*
 * Two constants that tell a card picture apart from an avatar picture.
 */
package ru.telnezo.digitalcard

enum class PictureType {
    CardPicture,
    AvatarPicture
}

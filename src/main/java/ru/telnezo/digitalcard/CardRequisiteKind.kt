/*
 * Enumerates card requisite kinds, such as web, phone, social networks and pictures, plus
 * notSpecified.
 */
package ru.telnezo.digitalcard

/**
 * Entries are kept lowercase, so the enum naming inspection is suppressed.
 */
@Suppress("EnumEntryName")
enum class CardRequisiteKind {
    web,
    phone,
    email,
    twitter,
    address,
    facebook,
    instagram,
    linkedin,
    vk,
    whatsapp,
    viber,
    youtube,
    rutube,
    telegram,
    tiktok,
    appstore,
    googleplay,
    skype,
    msteams,
    zoom,
    odnoklassniki,
    mobile,
    picture,
    notSpecified
}

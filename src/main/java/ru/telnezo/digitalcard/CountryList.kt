/*
 * Holds one country entry: the code sent back on selection, the name and flag shown in a list row,
 * and fOrder.
 */
package ru.telnezo.digitalcard

class CountryList {
    var code: String
    var name: String
    var flag: String
    var fOrder: Int

    constructor(code: String, name: String, flag: String, fOrder: Int) {
        this.code = code
        this.name = name
        this.flag = flag
        this.fOrder = fOrder
    }
}

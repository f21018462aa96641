package ru.telnezo.digitalcard

/**
 * Receives the text of a QR code read by the QR import screen.
 */
interface QRCodeListener {
    fun onQRCode(qrCode: String)
}

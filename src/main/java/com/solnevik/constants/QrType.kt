package constants

/**
 * The qrType sent with a QR task: 0 means qrUpload is an uploaded image, 1 a link.
 */
object QrType {
    fun image(): Int = 0

    fun link(): Int = 1
}

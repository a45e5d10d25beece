/*
 * Names four scanner flows, each pairing preview or image-only output with optional OCR.
 */
package hk.com.zalsalia.birdiescanner.enums

enum class BirdieScannerFlow {
    withPreview,
    imageOnly,
    previewWithOCR,
    imageOnlyWithOCR
}

/*
 * Names three scanning algorithm choices; this file attaches no behaviour to them.
 */
package hk.com.zalsalia.birdiescanner.enums

enum class ScanningAlgorithm{
    FACE_LARGEST,
    FACE_MULTI,
    CARD_ONLY
}

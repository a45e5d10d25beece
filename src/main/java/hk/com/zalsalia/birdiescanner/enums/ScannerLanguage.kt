/*
 * Names the two languages a scanner can be set to, ZH and EN.
 */
package hk.com.zalsalia.birdiescanner.enums

enum class ScannerLanguage {
    ZH,
    EN
}

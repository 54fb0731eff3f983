package app.exchange

/**
 * The sections of the Exchange tab (ExchangeUiState.section): show my key as QR, scan a key's QR,
 * and the key server (look up / upload). Labels: exchange_section_show_key, _scan_key, _key_server.
 */
enum class BatchJob {
    SHOW_KEY,
    SCAN_KEY,
    KEY_SERVER,
}

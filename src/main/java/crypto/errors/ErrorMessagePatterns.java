/*
 * Holds a fixed table that pairs known English error message texts with Android string resource
 * ids, so that a matched message can be tied to its resource. Each entry is a MessagePattern built
 * from a Java regular-expression string and an R.string id, and the trailing comment on each entry
 * counts its capture groups. getPatterns builds a new list on every call, while PATTERNS wraps it
 * in a Kotlin lazy whose default mode runs getPatterns once, on the first getValue, and reuses
 * that list afterwards. Literal text sits inside \Q...\E quoting, so dots, parentheses, carets and
 * brackets in the messages need no escaping, and each variable part of a message becomes a capture
 * group. The class is abstract and has only static members, so callers use it through the class
 * name.
 */
package crypto.errors;

import com.zaldavia.android.R;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import java.util.List;

// Maps error message text patterns to their string resources.
public abstract class ErrorMessagePatterns {

    // Lazily built pattern list.
    public static final Lazy PATTERNS = LazyKt.lazy(ErrorMessagePatterns::getPatterns);

    // Builds the message patterns paired with their string resources.
    public static final List getPatterns() {
        return CollectionsKt.listOf(new MessagePattern[]{
            new MessagePattern("\\QThe signature of \\E(.*?)\\Q does not match the one authorized in ZaldaVia. If you reinstalled or updated this app from a different source, remove it under ZaldaVia Settings \u2192 Connected apps and connect again.\\E",
                R.string.err_signature_does_not_match_one_authorized), // .* = 1 groups
            new MessagePattern("\\QPGPony's secure key storage on this device was invalidated by the OS and this key has no passphrase to recover it from, so the stored material is gone. Open ZaldaVia and re-import the key.\\E",
                R.string.err_zaldavia_s_secure_key_storage_device_2), // .* = 0 groups
            new MessagePattern("\\QThis reader accepts at most \\E(.*?)\\Q bytes per transfer and this operation needs \\E(.*?)\\Q. ZaldaVia does not yet split APDUs across CCID transfers, so use NFC for this key or a smaller key size.\\E",
                R.string.err_reader_accepts_at_most_bytes_per), // .* = 2 groups
            new MessagePattern("\\QPGPony's secure key storage on this device was invalidated by the OS. Open ZaldaVia and unlock this key with its passphrase once to restore access, then try again.\\E",
                R.string.err_zaldavia_s_secure_key_storage_device), // .* = 0 groups
            new MessagePattern("\\QThis attachment is too large to process with a hardware key over NFC. Choose a software key for large attachments, or encrypt it in the ZaldaVia app.\\E",
                R.string.err_attachment_too_large_process_hardware_key), // .* = 0 groups
            new MessagePattern("\\QKey not found in the ZaldaVia keyring. Keyserver download through the provider arrives in a later release phase \\E\\u2014\\Q import the key in ZaldaVia for now.\\E",
                R.string.err_key_not_found_zaldavia_keyring_keyserver), // .* = 0 groups
            new MessagePattern("\\QThe signature of \\E(.*?)\\Q does not match the one allowed in ZaldaVia. Remove it under ZaldaVia Settings > Connected apps and connect again.\\E",
                R.string.err_signature_does_not_match_one_allowed), // .* = 1 groups
            new MessagePattern("\\QThis reader works at \\E(.*?)\\Q level, and ZaldaVia only supports readers that accept whole APDUs. Use NFC with this key instead.\\E",
                R.string.err_reader_works_at_level_zaldavia_only), // .* = 1 groups
            new MessagePattern("\\QShort-form APDU data limited to 255 bytes (was \\E(.*?)\\Q). Use command chaining or set extended = true for larger payloads.\\E",
                R.string.err_short_form_apdu_data_limited_255), // .* = 1 groups
            new MessagePattern("\\QCannot revoke a User ID on a public-only key \\E\\u2014\\Q the private key is required to sign the revocation\\E",
                R.string.err_cannot_revoke_user_id_public_only), // .* = 0 groups
            new MessagePattern("\\QCannot change the primary User ID on a public-only key \\E\\u2014\\Q the private key is required to sign it\\E",
                R.string.err_cannot_change_primary_user_id_public), // .* = 0 groups
            new MessagePattern("\\QThis key lives on a hardware key, so User IDs cannot be edited on a card-backed key from here\\E",
                R.string.err_key_lives_hardware_key_so_user), // .* = 0 groups
            new MessagePattern("\\QRecipient key has expired: \\E(.*?)\\Q. Enable \"Allow expired keys\" in ZaldaVia settings to encrypt to it.\\E",
                R.string.err_recipient_key_has_expired_enable_allow), // .* = 1 groups
            new MessagePattern("\\Qno held LibrePGP composite secret key for any of the \\E(.*?)\\Q composite recipient(s) in this message\\E",
                R.string.err_no_held_librepgp_composite_secret_key), // .* = 1 groups
            new MessagePattern("\\QThis message was encrypted to a different key than the one in this card's decryption slot.\\E",
                R.string.err_message_was_encrypted_different_key_than), // .* = 0 groups
            new MessagePattern("\\QReader announced a \\E(.*?)\\Q-byte message, larger than the \\E(.*?)\\Q-byte read buffer this descriptor allows\\E",
                R.string.err_reader_announced_byte_message_larger_than), // .* = 2 groups
            new MessagePattern("\\QThis key lives on a hardware key \\E\\u2014\\Q User IDs can't be edited on a card-backed key from here\\E",
                R.string.err_key_lives_hardware_key_user_ids), // .* = 0 groups
            new MessagePattern("\\QCannot add a subkey to a public-only key \\E\\u2014\\Q the private key is required to sign the binding\\E",
                R.string.err_cannot_add_subkey_public_only_key), // .* = 0 groups
            new MessagePattern("\\QReader asked for more time \\E(.*?)\\Q times without answering. The card may be waiting for a touch.\\E",
                R.string.err_reader_asked_more_time_times_without), // .* = 1 groups
            new MessagePattern("\\QNo signing key configured \\E\\u2014\\Q set an end-to-end key in your mail app's encryption settings.\\E",
                R.string.err_no_signing_key_configured_set_end), // .* = 0 groups
            new MessagePattern("\\QThis key lives on a hardware key \\E\\u2014\\Q subkeys can't be added to a card-backed key from here\\E",
                R.string.err_key_lives_hardware_key_subkeys_can), // .* = 0 groups
            new MessagePattern("\\QSigning key has expired. Enable \"Allow expired keys\" in ZaldaVia settings to sign with it.\\E",
                R.string.err_signing_key_has_expired_enable_allow), // .* = 0 groups
            new MessagePattern("(.*?)\\Q has no usable authentication subkey. Add an Authenticate subkey in ZaldaVia's Key Detail.\\E",
                R.string.err_has_no_usable_authentication_subkey_add), // .* = 1 groups
            new MessagePattern("\\QThe message looks incomplete. Make sure you copied the whole block, from BEGIN to END.\\E",
                R.string.err_message_looks_incomplete_make_sure_copied), // .* = 0 groups
            new MessagePattern("\\QCannot edit expiration on a public-only key \\E\\u2014\\Q the private key is required to re-sign.\\E",
                R.string.err_cannot_edit_expiration_public_only_key), // .* = 0 groups
            new MessagePattern("\\QCannot edit notations on a public-only key \\E\\u2014\\Q the private key is required to sign them\\E",
                R.string.err_cannot_edit_notations_public_only_key), // .* = 0 groups
            new MessagePattern("\\QDecryption failed: this message hides its recipient, and none of your keys opened it\\E",
                R.string.err_decryption_failed_message_hides_its_recipien), // .* = 0 groups
            new MessagePattern("\\QPGPony does not implement \\E(.*?)\\Q yet \\E\\u2014\\Q crypto operations arrive in the next release phase.\\E",
                R.string.err_zaldavia_does_not_implement_yet_crypto), // .* = 1 groups
            new MessagePattern("\\Qno held composite secret key for any of the \\E(.*?)\\Q composite recipient(s) in this message\\E",
                R.string.err_no_held_composite_secret_key_any), // .* = 1 groups
            new MessagePattern("\\QThis device claims to be a smart-card reader but publishes no CCID class descriptor\\E",
                R.string.err_device_claims_smart_card_reader_but), // .* = 0 groups
            new MessagePattern("\\QCannot add a User ID to a public-only key \\E\\u2014\\Q the private key is required to sign it\\E",
                R.string.err_cannot_add_user_id_public_only), // .* = 0 groups
            new MessagePattern("\\QSignature block parsed to null \\E\\u2014\\Q armor markers present but no PGP object inside\\E",
                R.string.err_signature_block_parsed_null_armor_markers), // .* = 0 groups
            new MessagePattern("\\QNone of the selected recipients has an encryption key, and no password was set\\E",
                R.string.err_none_selected_recipients_has_encryption_key), // .* = 0 groups
            new MessagePattern("\\QnormalizePoint is for native (Montgomery) curves; \\E(.*?)\\Q uses an uncompressed point\\E",
                R.string.err_normalizepoint_native_montgomery_curves_uses), // .* = 1 groups
            new MessagePattern("\\QNo ZaldaVia key found for: \\E(.*?)\\Q. Import the recipient's public key in ZaldaVia first.\\E",
                R.string.err_no_zaldavia_key_found_import_recipient), // .* = 1 groups
            new MessagePattern("\\QThis key lives on a hardware key \\E\\u2014\\Q use the card flow to edit its expiration.\\E",
                R.string.err_key_lives_hardware_key_use_card), // .* = 0 groups
            new MessagePattern("\\QSupplied certificate is not a subkey-revocation signature (type=\\E(.*?)\\Q); expected \\E(.*?)",
                R.string.err_supplied_certificate_not_subkey_revocation_s), // .* = 2 groups
            new MessagePattern("\\QSupplied certificate is not a key-revocation signature (type=\\E(.*?)\\Q); expected \\E(.*?)",
                R.string.err_supplied_certificate_not_key_revocation_sign), // .* = 2 groups
            new MessagePattern("\\QA v4 key supports the ML-KEM-768 (algorithm 35) post-quantum subkey only\\E",
                R.string.err_v4_key_supports_ml_kem_768), // .* = 0 groups
            new MessagePattern("\\QA composite signing subkey needs a v6 EdDSA primary; this key is not v6\\E",
                R.string.err_composite_signing_subkey_needs_v6_eddsa), // .* = 0 groups
            new MessagePattern("\\QThis message hides its recipient, and this card's key did not open it.\\E",
                R.string.err_message_hides_its_recipient_card_s), // .* = 0 groups
            new MessagePattern("\\Qa composite signing subkey needs an EdDSA v6 primary, found algorithm \\E(.*?)",
                R.string.err_composite_signing_subkey_needs_eddsa_v6), // .* = 1 groups
            new MessagePattern("\\QThe authentication subkey is a stub (its private part lives elsewhere)\\E",
                R.string.err_authentication_subkey_stub_its_private_part), // .* = 0 groups
            new MessagePattern("\\QCannot revoke a public-only key \\E\\u2014\\Q the private key is required to sign\\E",
                R.string.err_cannot_revoke_public_only_key_private), // .* = 0 groups
            new MessagePattern("\\QCCID response too short (\\E(.*?)\\Q bytes) \\E\\u2014\\Q expected at least \\E(.*?)\\Q for the header\\E",
                R.string.err_ccid_response_too_short_bytes_expected), // .* = 2 groups
            new MessagePattern("\\QThe private part of the authentication subkey is not on this device\\E",
                R.string.err_private_part_authentication_subkey_not_devic), // .* = 0 groups
            new MessagePattern("\\Qv4 algo-35 subkey SHA-1 integrity check failed (wrong passphrase?)\\E",
                R.string.err_v4_algo_35_subkey_sha_1), // .* = 0 groups
            new MessagePattern("\\Qonly IETF v6 ML-KEM subkeys can be added to a composite v6 primary\\E",
                R.string.err_only_ietf_v6_ml_kem_subkeys), // .* = 0 groups
            new MessagePattern("\\QA proxy is turned on but no proxy host is set, so nothing was sent\\E",
                R.string.err_proxy_turned_but_no_proxy_host), // .* = 0 groups
            new MessagePattern("\\QIntegrity check failed - the message may have been tampered with.\\E",
                R.string.err_integrity_check_failed_message_may_have_2), // .* = 0 groups
            new MessagePattern("\\QThe security key was disconnected. Plug it back in and try again.\\E",
                R.string.err_security_key_was_disconnected_plug_back), // .* = 0 groups
            new MessagePattern("\\QThis key needs its passphrase to recover before it can be changed\\E",
                R.string.err_key_needs_its_passphrase_recover_before), // .* = 0 groups
            new MessagePattern("\\QIntegrity check failed - the message may have been tampered with\\E",
                R.string.err_integrity_check_failed_message_may_have), // .* = 0 groups
            new MessagePattern("\\QCard's KDF uses hash algorithm 0x\\E(.*?)\\Q, which ZaldaVia does not support\\E",
                R.string.err_card_s_kdf_uses_hash_algorithm), // .* = 1 groups
            new MessagePattern("\\QSignature parsed to null \\E\\u2014\\Q no PGP object found in the .sig bytes\\E",
                R.string.err_signature_parsed_null_no_pgp_object), // .* = 0 groups
            new MessagePattern("\\QResponse too short (\\E(.*?)\\Q bytes) \\E\\u2014\\Q expected at least the status word\\E",
                R.string.err_response_too_short_bytes_expected_at), // .* = 1 groups
            new MessagePattern("\\QAnother app is using this security key. Close it and try again.\\E",
                R.string.err_another_app_using_security_key_close), // .* = 0 groups
            new MessagePattern("\\QBouncyCastle did not retain the composite subkey for protection\\E",
                R.string.err_bouncycastle_did_not_retain_composite_subkey), // .* = 0 groups
            new MessagePattern("\\QSignature uses an algorithm or date that is no longer accepted\\E",
                R.string.err_signature_uses_algorithm_date_that_no), // .* = 0 groups
            new MessagePattern("\\Qrecipient subkey is not an IETF ML-KEM composite (algo 35/36)\\E",
                R.string.err_recipient_subkey_not_ietf_ml_kem), // .* = 0 groups
            new MessagePattern("\\QA v6 granular key takes Ed25519/X25519 classical subkeys only\\E",
                R.string.err_v6_granular_key_takes_ed25519_x25519), // .* = 0 groups
            new MessagePattern("\\Qa composite signing subkey needs a v6 primary, found version \\E(.*?)",
                R.string.err_composite_signing_subkey_needs_v6_primary), // .* = 1 groups
            new MessagePattern("\\QPGPony supports SSH authentication API version \\E(.*?)\\Q, client sent \\E(.*?)",
                R.string.err_zaldavia_supports_ssh_authentication_api_versi), // .* = 2 groups
            new MessagePattern("\\QSigner key is not certified by the key it claims to belong to\\E",
                R.string.err_signer_key_not_certified_by_key), // .* = 0 groups
            new MessagePattern("\\QReader kept answering with sequence \\E(.*?)\\Q while \\E(.*?)\\Q was outstanding\\E",
                R.string.err_reader_kept_answering_sequence_while_was), // .* = 2 groups
            new MessagePattern("\\QPGPony does not have permission to use this USB device yet\\E",
                R.string.err_zaldavia_does_not_have_permission_use), // .* = 0 groups
            new MessagePattern("\\QRemoving a User ID is only supported on your own key pairs\\E",
                R.string.err_removing_user_id_only_supported_own), // .* = 0 groups
            new MessagePattern("\\QOnly Ed25519 and X25519 subkeys are supported on a v6 key.\\E",
                R.string.err_only_ed25519_x25519_subkeys_are_supported), // .* = 0 groups
            new MessagePattern("\\QCannot remove the primary key; only subkeys can be removed\\E",
                R.string.err_cannot_remove_primary_key_only_subkeys), // .* = 0 groups
            new MessagePattern("\\QCard uses KDF algorithm 0x\\E(.*?)\\Q, which ZaldaVia does not support\\E",
                R.string.err_card_uses_kdf_algorithm_0x_which), // .* = 1 groups
            new MessagePattern("\\QCould not unlock the primary key to bind the new subkey: \\E(.*?)",
                R.string.err_could_not_unlock_primary_key_bind), // .* = 1 groups
            new MessagePattern("\\QSubkeys can't be removed from a card-backed key from here\\E",
                R.string.err_subkeys_can_t_removed_from_card), // .* = 0 groups
            new MessagePattern("\\QNotations can't be edited on a card-backed key from here\\E",
                R.string.err_notations_can_t_edited_card_backed), // .* = 0 groups
            new MessagePattern("\\Qunsupported hash algorithm id \\E(.*?)\\Q for a composite signature\\E",
                R.string.err_unsupported_hash_algorithm_id_composite_sign), // .* = 1 groups
            new MessagePattern("\\QCCID response declared \\E(.*?)\\Q bytes of data but only \\E(.*?)\\Q arrived\\E",
                R.string.err_ccid_response_declared_bytes_data_but), // .* = 2 groups
            new MessagePattern("\\QThis reader is missing the bulk endpoints CCID requires\\E",
                R.string.err_reader_missing_bulk_endpoints_ccid_requires), // .* = 0 groups
            new MessagePattern("\\QSubkeys can't be revoked on a card-backed key from here\\E",
                R.string.err_subkeys_can_t_revoked_card_backed), // .* = 0 groups
            new MessagePattern("\\QReader stopped \\E(.*?)\\Q bytes short of the \\E(.*?)\\Q bytes it announced\\E",
                R.string.err_reader_stopped_bytes_short_bytes_announced), // .* = 2 groups
            new MessagePattern("\\QExtended-form APDU data limited to 65535 bytes (was \\E(.*?)\\Q).\\E",
                R.string.err_extended_form_apdu_data_limited_65535), // .* = 1 groups
            new MessagePattern("\\QWrong PIN \\E\\u2014\\Q no tries remaining; the PIN is now blocked\\E",
                R.string.err_wrong_pin_no_tries_remaining_pin), // .* = 0 groups
            new MessagePattern("\\QPGPony offline mode is on; no network request was made\\E",
                R.string.err_zaldavia_offline_mode_no_network_request), // .* = 0 groups
            new MessagePattern("\\QLibrePGP composite secret key is passphrase-protected\\E",
                R.string.err_librepgp_composite_secret_key_passphrase_pro), // .* = 0 groups
            new MessagePattern("\\Qrecipient subkey is not a LibrePGP composite (algo 8)\\E",
                R.string.err_recipient_subkey_not_librepgp_composite_algo), // .* = 0 groups
            new MessagePattern("\\QMessage has no integrity protection and was rejected.\\E",
                R.string.err_message_has_no_integrity_protection_was_2), // .* = 0 groups
            new MessagePattern("\\QImported data has no public key to pair with the card\\E",
                R.string.err_imported_data_has_no_public_key), // .* = 0 groups
            new MessagePattern("\\QThis subkey type is not supported on a composite key.\\E",
                R.string.err_subkey_type_not_supported_composite_key), // .* = 0 groups
            new MessagePattern("\\QExpiration date is before the subkey's creation date.\\E",
                R.string.err_expiration_date_before_subkey_s_creation), // .* = 0 groups
            new MessagePattern("\\QKey is the primary; use generateRevocationCertificate\\E",
                R.string.err_key_primary_use_generaterevocationcertificat), // .* = 0 groups
            new MessagePattern("\\QCouldn't reach \\E(.*?)\\Q. Check your connection and try again.\\E",
                R.string.err_couldn_t_reach_check_connection_try), // .* = 1 groups
            new MessagePattern("\\QMessage has no integrity protection and was rejected\\E",
                R.string.err_message_has_no_integrity_protection_was), // .* = 0 groups
            new MessagePattern("\\QCard's KDF data object has no iteration count (0x83)\\E",
                R.string.err_card_s_kdf_data_object_has_2), // .* = 0 groups
            new MessagePattern("\\QNo public key template (0x7F49) in GENERATE response\\E",
                R.string.err_no_public_key_template_0x7f49_generate), // .* = 0 groups
            new MessagePattern("\\QCannot revoke the only remaining User ID on this key\\E",
                R.string.err_cannot_revoke_only_remaining_user_id), // .* = 0 groups
            new MessagePattern("\\QPGPony supports OpenPGP API versions \\E(.*?)\\Q\\E\\u2013\\Q\\E(.*?)\\Q, client sent \\E(.*?)",
                R.string.err_zaldavia_supports_openpgp_api_versions_client), // .* = 3 groups
            new MessagePattern("\\QDecryption failed: No matching decryption key found\\E",
                R.string.err_decryption_failed_no_matching_decryption_key), // .* = 0 groups
            new MessagePattern("\\QCard's KDF data object has no hash algorithm (0x82)\\E",
                R.string.err_card_s_kdf_data_object_has), // .* = 0 groups
            new MessagePattern("\\QRemoving the subkey would leave no keys on the ring\\E",
                R.string.err_removing_subkey_would_leave_no_keys), // .* = 0 groups
            new MessagePattern("\\QCard has a KDF configured but no salt for the \\E(.*?)\\Q PIN\\E",
                R.string.err_card_has_kdf_configured_but_no), // .* = 1 groups
            new MessagePattern("\\QExpiration date is before the key's creation date.\\E",
                R.string.err_expiration_date_before_key_s_creation), // .* = 0 groups
            new MessagePattern("\\QNone of your ZaldaVia keys can decrypt this message.\\E",
                R.string.err_none_zaldavia_keys_can_decrypt_message), // .* = 0 groups
            new MessagePattern("\\QPIN is blocked \\E\\u2014\\Q too many wrong attempts (0x6983)\\E",
                R.string.err_pin_blocked_too_many_wrong_attempts), // .* = 0 groups
            new MessagePattern("\\Qcomposite primary secret is locked or unavailable\\E",
                R.string.err_composite_primary_secret_locked_unavailable), // .* = 0 groups
            new MessagePattern("\\QNot enough storage to hold the decrypted message\\E",
                R.string.err_not_enough_storage_hold_decrypted_message), // .* = 0 groups
            new MessagePattern("\\QThis message isn't encrypted to this card's key.\\E",
                R.string.err_message_isn_t_encrypted_card_s), // .* = 0 groups
            new MessagePattern("\\QCard's KDF iteration count is \\E(.*?)\\Q bytes; expected 4\\E",
                R.string.err_card_s_kdf_iteration_count_bytes), // .* = 1 groups
            new MessagePattern("\\QOperation expired \\E\\u2014\\Q try again from your mail app\\E",
                R.string.err_operation_expired_try_again_from_mail), // .* = 0 groups
            new MessagePattern("\\QNot a CCID class descriptor: bDescriptorType 0x\\E(.*?)",
                R.string.err_not_ccid_class_descriptor_bdescriptortype_0x), // .* = 1 groups
            new MessagePattern("\\QInstruction not supported by this card (0x6D00)\\E",
                R.string.err_instruction_not_supported_by_card_0x6d00), // .* = 0 groups
            new MessagePattern("\\QUnexpected error talking to the security key: \\E(.*?)",
                R.string.err_unexpected_error_talking_security_key), // .* = 1 groups
            new MessagePattern("\\QMissing secret material for the signing subkey\\E",
                R.string.err_missing_secret_material_signing_subkey), // .* = 0 groups
            new MessagePattern("\\QCould not parse the clear-signed message frame\\E",
                R.string.err_could_not_parse_clear_signed_message), // .* = 0 groups
            new MessagePattern("\\QArgon2 memory 2^\\E(.*?)\\Q KiB will not fit this device\\E",
                R.string.err_argon2_memory_2_kib_will_not), // .* = 1 groups
            new MessagePattern("\\Qcomposite ML-KEM subkey secret is unavailable\\E",
                R.string.err_composite_ml_kem_subkey_secret_unavailable), // .* = 0 groups
            new MessagePattern("\\Qrecovered composite secret material too short\\E",
                R.string.err_recovered_composite_secret_material_too_shor), // .* = 0 groups
            new MessagePattern("\\QCard's KDF data object has no PW1 salt (0x84)\\E",
                R.string.err_card_s_kdf_data_object_has_3), // .* = 0 groups
            new MessagePattern("\\QCard moved away \\E\\u2014\\Q hold it still and try again\\E",
                R.string.err_card_moved_away_hold_still_try), // .* = 0 groups
            new MessagePattern("\\Qv4 fingerprint must be exactly 20 bytes, got \\E(.*?)",
                R.string.err_v4_fingerprint_must_exactly_20_bytes), // .* = 1 groups
            new MessagePattern("\\Qpartial length unsupported in a composite key\\E",
                R.string.err_partial_length_unsupported_composite_key), // .* = 0 groups
            new MessagePattern("\\QComposite secret key could not be loaded for \\E(.*?)",
                R.string.err_composite_secret_key_could_not_loaded), // .* = 1 groups
            new MessagePattern("\\QCannot remove a subkey from a public-only key\\E",
                R.string.err_cannot_remove_subkey_from_public_only), // .* = 0 groups
            new MessagePattern("\\QThe primary key cannot be removed as a subkey\\E",
                R.string.err_primary_key_cannot_removed_as_subkey), // .* = 0 groups
            new MessagePattern("\\QThe primary key cannot be revoked as a subkey\\E",
                R.string.err_primary_key_cannot_revoked_as_subkey), // .* = 0 groups
            new MessagePattern("\\QSignature does not match the supplied content\\E",
                R.string.err_signature_does_not_match_supplied_content), // .* = 0 groups
            new MessagePattern("\\Qfingerprint must be 20 (v4) or 32 (v6) bytes\\E", R.string.err_fingerprint_must_20_v4_32_v6), // .* = 0 groups
            new MessagePattern("\\Qcomposite secret key is passphrase-protected\\E",
                R.string.err_composite_secret_key_passphrase_protected), // .* = 0 groups
            new MessagePattern("\\QCould not parse the card's KDF data object: \\E(.*?)",
                R.string.err_could_not_parse_card_s_kdf), // .* = 1 groups
            new MessagePattern("\\QCould not read this device's USB descriptors\\E", R.string.err_could_not_read_device_s_usb), // .* = 0 groups
            new MessagePattern("\\Qv4 algo-35 subkey carries no secret material\\E", R.string.err_v4_algo_35_subkey_carries_no), // .* = 0 groups
            new MessagePattern("\\QCould not attach revocation to primary key: \\E(.*?)",
                R.string.err_could_not_attach_revocation_primary_key), // .* = 1 groups
            new MessagePattern("\\QInput is larger than the OpenPGP API accepts\\E",
                R.string.err_input_larger_than_openpgp_api_accepts), // .* = 0 groups
            new MessagePattern("\\QThat recovery code didn't unlock the backup\\E",
                R.string.err_that_recovery_code_didn_t_unlock), // .* = 0 groups
            new MessagePattern("\\QNo literal data in composite inline message\\E",
                R.string.err_no_literal_data_composite_inline_message), // .* = 0 groups
            new MessagePattern("\\QApplication Related Data missing AID (0x4F)\\E",
                R.string.err_application_related_data_missing_aid_0x4f), // .* = 0 groups
            new MessagePattern("\\QNo public key template (0x7F49) in response\\E",
                R.string.err_no_public_key_template_0x7f49_response), // .* = 0 groups
            new MessagePattern("\\QCould not build the subkey back-signature: \\E(.*?)",
                R.string.err_could_not_build_subkey_back_signature), // .* = 1 groups
            new MessagePattern("\\QCould not construct signer for algorithm \\E(.*?)\\Q: \\E(.*?)",
                R.string.err_could_not_construct_signer_algorithm), // .* = 2 groups
            new MessagePattern("\\QCannot revoke a subkey on a public-only key\\E",
                R.string.err_cannot_revoke_subkey_public_only_key), // .* = 0 groups
            new MessagePattern("\\QSigning key not found in the ZaldaVia keyring\\E",
                R.string.err_signing_key_not_found_zaldavia_keyring), // .* = 0 groups
            new MessagePattern("\\QRSA signing needs SHA-1, SHA-256 or SHA-512\\E", R.string.err_rsa_signing_needs_sha_1_sha), // .* = 0 groups
            new MessagePattern("\\QSignature does not match the signed content\\E",
                R.string.err_signature_does_not_match_signed_content), // .* = 0 groups
            new MessagePattern("\\QNo literal data found in decrypted message\\E",
                R.string.err_no_literal_data_found_decrypted_message), // .* = 0 groups
            new MessagePattern("\\QCCID class descriptor needs \\E(.*?)\\Q bytes, found \\E(.*?)",
                R.string.err_ccid_class_descriptor_needs_bytes_found), // .* = 2 groups
            new MessagePattern("\\QCannot remove the only User ID on this key\\E", R.string.err_cannot_remove_only_user_id_key), // .* = 0 groups
            new MessagePattern("\\QCould not initialize signature generator: \\E(.*?)",
                R.string.err_could_not_initialize_signature_generator), // .* = 1 groups
            new MessagePattern("\\QToo many open output pipes for this client\\E",
                R.string.err_too_many_open_output_pipes_client), // .* = 0 groups
            new MessagePattern("\\QCould not resolve calling package for uid \\E(.*?)",
                R.string.err_could_not_resolve_calling_package_uid), // .* = 1 groups
            new MessagePattern("\\QCould not read the signing certificate of \\E(.*?)",
                R.string.err_could_not_read_signing_certificate), // .* = 1 groups
            new MessagePattern("\\QThe private key for \\E(.*?)\\Q is not on this device\\E",
                R.string.err_private_key_not_device), // .* = 1 groups
            new MessagePattern("\\Qcomposite public key is \\E(.*?)\\Q octets, expected \\E(.*?)",
                R.string.err_composite_public_key_octets_expected), // .* = 2 groups
            new MessagePattern("\\Qcomposite secret key is \\E(.*?)\\Q octets, expected \\E(.*?)",
                R.string.err_composite_secret_key_octets_expected), // .* = 2 groups
            new MessagePattern("\\Qv4 algo-35 subkey is passphrase-protected\\E",
                R.string.err_v4_algo_35_subkey_passphrase_protected), // .* = 0 groups
            new MessagePattern("\\QTruncated value for tag 0x\\E(.*?)\\Q (need \\E(.*?)\\Q, have \\E(.*?)\\Q)\\E",
                R.string.err_truncated_value_tag_0x_need_have), // .* = 3 groups
            new MessagePattern("\\QGenerated key produced no public key ring\\E",
                R.string.err_generated_key_produced_no_public_key), // .* = 0 groups
            new MessagePattern("\\Qv4 algo-35 key metadata could not be read\\E", R.string.err_v4_algo_35_key_metadata_could), // .* = 0 groups
            new MessagePattern("\\QCould not bind the new composite subkey: \\E(.*?)",
                R.string.err_could_not_bind_new_composite_subkey), // .* = 1 groups
            new MessagePattern("\\Qcomposite signature is \\E(.*?)\\Q octets, expected \\E(.*?)",
                R.string.err_composite_signature_octets_expected), // .* = 2 groups
            new MessagePattern("\\Qcomposite public material must be \\E(.*?)\\Q, got \\E(.*?)",
                R.string.err_composite_public_material_must_got), // .* = 2 groups
            new MessagePattern("\\QConditions of use not satisfied (0x6985)\\E",
                R.string.err_conditions_use_not_satisfied_0x6985), // .* = 0 groups
            new MessagePattern("\\QIndefinite length not supported (tag 0x\\E(.*?)\\Q)\\E",
                R.string.err_indefinite_length_not_supported_tag_0x), // .* = 1 groups
            new MessagePattern("\\QSecret key ring could not be loaded for \\E(.*?)",
                R.string.err_secret_key_ring_could_not_loaded), // .* = 1 groups
            new MessagePattern("\\QPublic key ring could not be loaded for \\E(.*?)",
                R.string.err_public_key_ring_could_not_loaded), // .* = 1 groups
            new MessagePattern("\\QCould not parse revocation certificate: \\E(.*?)",
                R.string.err_could_not_parse_revocation_certificate), // .* = 1 groups
            new MessagePattern("\\QCould not parse the keyserver response: \\E(.*?)",
                R.string.err_could_not_parse_keyserver_response), // .* = 1 groups
            new MessagePattern("\\QCard returned a \\E(.*?)\\Q-octet Ed25519 signature\\E",
                R.string.err_card_returned_octet_ed25519_signature), // .* = 1 groups
            new MessagePattern("\\QCould not read the authentication subkey\\E",
                R.string.err_could_not_read_authentication_subkey), // .* = 0 groups
            new MessagePattern("\\QNo signing-capable key found in key ring\\E", R.string.err_no_signing_capable_key_found_key), // .* = 0 groups
            new MessagePattern("\\QThe primary key's secret is not on this device (offline primary). Sign with a signing subkey.\\E",
                R.string.err_offline_primary_sign), // .* = 0 groups
            new MessagePattern("\\QThe primary key's secret is not on this device (offline primary). Make this change where the primary key is kept, then import the key here again.\\E",
                R.string.err_offline_primary_edit), // .* = 0 groups
            new MessagePattern("\\QEvery signing key in this key pair has expired or been revoked\\E",
                R.string.err_signing_keys_expired), // .* = 0 groups
            new MessagePattern("\\QThis security key does not hold the key chosen to certify with\\E",
                R.string.err_certify_card_mismatch), // .* = 0 groups
            new MessagePattern("\\QThe primary key is not in this security key's signature slot, so the expiry cannot be changed with it\\E",
                R.string.err_card_expiry_primary_missing), // .* = 0 groups
            new MessagePattern("\\QThis security key cannot hold one of the chosen keys. Choose another key or slot.\\E",
                R.string.err_move_to_card_unsupported), // .* = 0 groups
            new MessagePattern("\\QThe security key did not pass the check after the keys were written, so nothing on this phone was changed. Do not rely on the keys on the security key.\\E",
                R.string.err_move_to_card_check_failed), // .* = 0 groups
            new MessagePattern("\\QRecipient key is marked Don't use in ZaldaVia: \\E(.*?)\\Q. Change its trust level in ZaldaVia to encrypt to it.\\E",
                R.string.err_provider_recipient_dont_use), // .* = 1 groups
            new MessagePattern("\\QSigning key is marked Don't use in ZaldaVia. Pick another signing key in your mail app, or change its trust level in ZaldaVia.\\E",
                R.string.err_provider_signer_dont_use), // .* = 0 groups
            new MessagePattern("\\QA key chosen for this message cannot be used: \\E(.*?)\\Q. Send the message again and choose the recipients in ZaldaVia.\\E",
                R.string.err_provider_review_key_unusable), // .* = 1 groups
            new MessagePattern("\\QThis key cannot certify other keys\\E", R.string.err_certify_certifier), // .* = 0 groups
            new MessagePattern("\\QThis key cannot be certified here\\E", R.string.err_certify_target), // .* = 0 groups
            new MessagePattern("\\Qv4 algo-35 subkey secret is unavailable\\E",
                R.string.err_v4_algo_35_subkey_secret_unavailable), // .* = 0 groups
            new MessagePattern("\\Qwrapped session key length out of range\\E",
                R.string.err_wrapped_session_key_length_out_range), // .* = 0 groups
            new MessagePattern("\\Qprotect requires a non-empty passphrase\\E",
                R.string.err_protect_requires_non_empty_passphrase), // .* = 0 groups
            new MessagePattern("\\Qrecovered v4 algo-35 material too short\\E", R.string.err_recovered_v4_algo_35_material_too), // .* = 0 groups
            new MessagePattern("\\QNo encrypted data found in the message.\\E", R.string.err_no_encrypted_data_found_message_2), // .* = 0 groups
            new MessagePattern("\\QEdDSA signature must be 64 bytes (r||s)\\E", R.string.err_eddsa_signature_must_64_bytes_r), // .* = 0 groups
            new MessagePattern("\\QCard kept announcing more response data\\E",
                R.string.err_card_kept_announcing_more_response_data), // .* = 0 groups
            new MessagePattern("(.*?)\\Q does not expose a smart-card interface\\E",
                R.string.err_does_not_expose_smart_card_interface), // .* = 1 groups
            new MessagePattern("\\QCould not attach revocation to subkey: \\E(.*?)",
                R.string.err_could_not_attach_revocation_subkey), // .* = 1 groups
            new MessagePattern("\\Qnot a composite signing key: algorithm \\E(.*?)",
                R.string.err_not_composite_signing_key_algorithm), // .* = 1 groups
            new MessagePattern("\\Qcomposite secret key must be v6, got v\\E(.*?)",
                R.string.err_composite_secret_key_must_v6_got), // .* = 1 groups
            new MessagePattern("\\Qexpected composite algo 35 or 36, got \\E(.*?)",
                R.string.err_expected_composite_algo_35_36_got), // .* = 1 groups
            new MessagePattern("\\Qcomposite subkey material is malformed\\E",
                R.string.err_composite_subkey_material_malformed), // .* = 0 groups
            new MessagePattern("\\Qreader busy with an automatic sequence\\E", R.string.err_reader_busy_automatic_sequence), // .* = 0 groups
            new MessagePattern("\\QShort write to reader: sent \\E(.*?)\\Q of \\E(.*?)\\Q bytes\\E",
                R.string.err_short_write_reader_sent_bytes), // .* = 2 groups
            new MessagePattern("\\Qno v4 algo-35 secret subkey to protect\\E", R.string.err_no_v4_algo_35_secret_subkey), // .* = 0 groups
            new MessagePattern("\\Qno v4 algo-35 secret subkey to publish\\E", R.string.err_no_v4_algo_35_secret_subkey_2), // .* = 0 groups
            new MessagePattern("\\QNo primary secret key in supplied ring\\E",
                R.string.err_no_primary_secret_key_supplied_ring), // .* = 0 groups
            new MessagePattern("\\Qcompression nesting exceeds depth cap\\E",
                R.string.err_compression_nesting_exceeds_depth_cap), // .* = 0 groups
            new MessagePattern("\\Qdecompressed message exceeds size cap\\E",
                R.string.err_decompressed_message_exceeds_size_cap), // .* = 0 groups
            new MessagePattern("\\Qcomposite pubkey must be \\E(.*?)\\Q bytes, got \\E(.*?)",
                R.string.err_composite_pubkey_must_bytes_got), // .* = 2 groups
            new MessagePattern("\\QNo readable content after decryption.\\E",
                R.string.err_no_readable_content_after_decryption), // .* = 0 groups
            new MessagePattern("\\QThis tag doesn't speak ISO-DEP / 7816\\E", R.string.err_tag_doesn_t_speak_iso_dep), // .* = 0 groups
            new MessagePattern("\\QCannot make a revoked User ID primary\\E", R.string.err_cannot_make_revoked_user_id_primary), // .* = 0 groups
            new MessagePattern("\\QArmored block contained no PGP object\\E",
                R.string.err_armored_block_contained_no_pgp_object), // .* = 0 groups
            new MessagePattern("\\QSigner key was expired when it signed\\E", R.string.err_signer_key_was_expired_when_signed), // .* = 0 groups
            new MessagePattern("\\QSignature has expired\\E", R.string.err_signature_has_expired), // .* = 0 groups
            new MessagePattern("\\QSignature is dated before the key that made it existed\\E",
                R.string.err_signature_predates_key), // .* = 0 groups
            new MessagePattern("\\QSigner key was not valid when it signed\\E", R.string.err_signer_key_not_valid_when_signed), // .* = 0 groups
            new MessagePattern("\\QSigner key is too weak to trust (RSA under 2048 bits, or DSA)\\E",
                R.string.err_signer_key_too_weak), // .* = 0 groups
            new MessagePattern("\\QThe private key for \\E(.*?)\\Q is protected by a passphrase, and ZaldaVia has to unlock it to confirm it belongs to the contact you already have. The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_needs_passphrase_contact), // .* = 1 groups
            new MessagePattern("\\QThe passphrase did not unlock the private key for \\E(.*?)\\Q. The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_wrong_passphrase_contact), // .* = 1 groups
            new MessagePattern("\\QThe private key does not belong to the contact \\E(.*?)\\Q you already have. The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_not_this_contact), // .* = 1 groups
            new MessagePattern("\\QThe private key material does not match the contact \\E(.*?)\\Q you already have. The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_material_mismatch_contact), // .* = 1 groups
            new MessagePattern("\\QThe key for \\E(.*?)\\Q carries no usable private key material (only placeholders for an offline or hardware key). The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_no_material_contact), // .* = 1 groups
            new MessagePattern("\\QPGPony could not test that the private key belongs to the contact \\E(.*?)\\Q you already have. The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_unproven_contact), // .* = 1 groups
            new MessagePattern("\\QThe private key for \\E(.*?)\\Q could not be read. The existing contact was left unchanged and nothing was imported.\\E",
                R.string.err_secret_unreadable_contact), // .* = 1 groups
            new MessagePattern("\\QThe passphrase did not unlock every secret key in this file for \\E(.*?)\\Q. The stored secret keys were kept and nothing was imported.\\E",
                R.string.err_replace_secrets_passphrase), // .* = 1 groups
            new MessagePattern("\\QThe secret keys in this file could not be confirmed as the ones for \\E(.*?)\\Q. The stored secret keys were kept and nothing was imported.\\E",
                R.string.err_replace_secrets_unproven), // .* = 1 groups
            new MessagePattern("\\Qunknown LibrePGP composite curve OID\\E", R.string.err_unknown_librepgp_composite_curve_oid), // .* = 0 groups
            new MessagePattern("\\QLibrePGP composite subkey must be v5\\E", R.string.err_librepgp_composite_subkey_must_v5), // .* = 0 groups
            new MessagePattern("\\QDecryption slot returned no EC point\\E", R.string.err_decryption_slot_returned_no_ec_point), // .* = 0 groups
            new MessagePattern("\\Qcommand not supported by this reader\\E", R.string.err_command_not_supported_by_reader), // .* = 0 groups
            new MessagePattern("\\QWrong PIN \\E\\u2014\\Q \\E(\\d+)\\Q \\E(?:try|tries)\\Q remaining\\E",
                R.string.err_wrong_pin_remaining), // .* = 1 groups
            new MessagePattern("\\QSELECT OpenPGP application failed (\\E(.*?)\\Q)\\E",
                R.string.err_select_openpgp_application_failed), // .* = 1 groups
            new MessagePattern("\\QThis key did not open its OpenPGP application over NFC. Some keys, the Nitrokey 3 among them, turn OpenPGP off over NFC. If your key has USB, plug it in and try again.\\E",
                R.string.err_nfc_openpgp_unavailable), // .* = 0 groups
            new MessagePattern("\\QMalformed signed message\\E", R.string.err_malformed_signed_message), // .* = 0 groups
            new MessagePattern("\\QIncorrect passphrase for signing key\\E", R.string.err_incorrect_passphrase_signing_key), // .* = 0 groups
            new MessagePattern("\\QPrivate key material for \\E(.*?)\\Q is missing\\E",
                R.string.err_private_key_material_missing), // .* = 1 groups
            new MessagePattern("\\QPassphrase is required for this key\\E", R.string.err_passphrase_required_key), // .* = 0 groups
            new MessagePattern("\\QArgon2 memory 2^\\E(.*?)\\Q KiB exceeds policy\\E",
                R.string.err_argon2_memory_2_kib_exceeds_policy), // .* = 1 groups
            new MessagePattern("\\Qcomposite secret material truncated\\E", R.string.err_composite_secret_material_truncated), // .* = 0 groups
            new MessagePattern("\\Qv4 algo-35 material must be \\E(.*?)\\Q octets\\E",
                R.string.err_v4_algo_35_material_must_octets), // .* = 1 groups
            new MessagePattern("\\QCould not update expiration on card\\E", R.string.err_could_not_update_expiration_card), // .* = 0 groups
            new MessagePattern("\\QSignature slot returned no EC point\\E", R.string.err_signature_slot_returned_no_ec_point), // .* = 0 groups
            new MessagePattern("\\QCannot generate \\E(.*?)\\Q keys \\E\\u2014\\Q import only\\E",
                R.string.err_cannot_generate_keys_import_only), // .* = 1 groups
            new MessagePattern("\\QMalformed ECDSA signature from card\\E", R.string.err_malformed_ecdsa_signature_from_card), // .* = 0 groups
            new MessagePattern("\\QSignature did not match the content\\E", R.string.err_signature_did_not_match_content), // .* = 0 groups
            new MessagePattern("\\QNo encrypted data found in message\\E", R.string.err_no_encrypted_data_found_message), // .* = 0 groups
            new MessagePattern("\\Qdecrypted message exceeds size cap\\E", R.string.err_decrypted_message_exceeds_size_cap), // .* = 0 groups
            new MessagePattern("\\QArgon2 parallelism \\E(.*?)\\Q exceeds policy\\E",
                R.string.err_argon2_parallelism_exceeds_policy), // .* = 1 groups
            new MessagePattern("\\QPIN verification required (0x6982)\\E", R.string.err_pin_verification_required_0x6982), // .* = 0 groups
            new MessagePattern("\\QNo OpenPGP keys found on this card\\E", R.string.err_no_openpgp_keys_found_card), // .* = 0 groups
            new MessagePattern("\\QUnexpected error talking to card: \\E(.*?)", R.string.err_unexpected_error_talking_card), // .* = 1 groups
            new MessagePattern("\\QCould not bind the new v6 subkey: \\E(.*?)", R.string.err_could_not_bind_new_v6_subkey), // .* = 1 groups
            new MessagePattern("\\QCould not export key material for \\E(.*?)", R.string.err_could_not_export_key_material), // .* = 1 groups
            new MessagePattern("\\QMissing argument key_id or user_id\\E", R.string.err_missing_argument_key_id_user_id), // .* = 0 groups
            new MessagePattern("\\QUnsupported hash algorithm for RSA\\E", R.string.err_unsupported_hash_algorithm_rsa), // .* = 0 groups
            new MessagePattern("\\Qdecrypted stream exceeds size cap\\E", R.string.err_decrypted_stream_exceeds_size_cap), // .* = 0 groups
            new MessagePattern("\\QReader returned an empty response\\E", R.string.err_reader_returned_empty_response), // .* = 0 groups
            new MessagePattern("\\QSigning key requires a passphrase\\E", R.string.err_signing_key_requires_passphrase), // .* = 0 groups
            new MessagePattern("\\QThis key already has that User ID\\E", R.string.err_key_already_has_that_user_id), // .* = 0 groups
            new MessagePattern("\\QSubkey not found in supplied ring\\E", R.string.err_subkey_not_found_supplied_ring), // .* = 0 groups
            new MessagePattern("\\QCould not resolve the calling app\\E", R.string.err_could_not_resolve_calling_app), // .* = 0 groups
            new MessagePattern("\\QSigner key is not allowed to sign\\E", R.string.err_signer_key_not_allowed_sign), // .* = 0 groups
            new MessagePattern("\\QSigner key is not in your keyring\\E", R.string.err_signer_key_not_keyring), // .* = 0 groups
            new MessagePattern("\\QCould not parse signature block: \\E(.*?)", R.string.err_could_not_parse_signature_block), // .* = 1 groups
            new MessagePattern("\\QMessage exceeds a safety limit: \\E(.*?)", R.string.err_message_exceeds_safety_limit), // .* = 1 groups
            new MessagePattern("\\Qcard is mute \\E\\u2014\\Q it did not answer\\E", R.string.err_card_mute_did_not_answer), // .* = 0 groups
            new MessagePattern("\\QNotation name must contain '@': \\E(.*?)", R.string.err_notation_name_must_contain), // .* = 1 groups
            new MessagePattern("\\Qindeterminate length unsupported\\E", R.string.err_indeterminate_length_unsupported), // .* = 0 groups
            new MessagePattern("\\QThis file isn't a ZaldaVia backup\\E", R.string.err_file_isn_t_zaldavia_backup), // .* = 0 groups
            new MessagePattern("\\QNo encryption subkey found for \\E(.*?)", R.string.err_no_encryption_subkey_found), // .* = 1 groups
            new MessagePattern("\\QLe out of extended-form range: \\E(.*?)", R.string.err_le_out_extended_form_range), // .* = 1 groups
            new MessagePattern("\\Qv4 fingerprint must be 20 bytes\\E", R.string.err_v4_fingerprint_must_20_bytes), // .* = 0 groups
            new MessagePattern("\\QCould not bind the new subkey: \\E(.*?)", R.string.err_could_not_bind_new_subkey), // .* = 1 groups
            new MessagePattern("\\QExpected PGPSignatureList, got \\E(.*?)", R.string.err_expected_pgpsignaturelist_got), // .* = 1 groups
            new MessagePattern("\\QAlgorithm not supported for SSH\\E", R.string.err_algorithm_not_supported_ssh), // .* = 0 groups
            new MessagePattern("\\QESK region exceeds sane bounds\\E", R.string.err_esk_region_exceeds_sane_bounds), // .* = 0 groups
            new MessagePattern("\\Qnot an OpenPGP packet header: \\E(.*?)", R.string.err_not_openpgp_packet_header), // .* = 1 groups
            new MessagePattern("\\Qlength too large for BER-TLV: \\E(.*?)", R.string.err_length_too_large_ber_tlv), // .* = 1 groups
            new MessagePattern("\\QData object not found (0x6A82)\\E", R.string.err_data_object_not_found_0x6a82), // .* = 0 groups
            new MessagePattern("\\QCard rejected the corrected Le\\E", R.string.err_card_rejected_corrected_le), // .* = 0 groups
            new MessagePattern("\\QBC ML-KEM keypair missing seed\\E", R.string.err_bc_ml_kem_keypair_missing_seed), // .* = 0 groups
            new MessagePattern("\\Qunsupported primary algorithm \\E(.*?)", R.string.err_unsupported_primary_algorithm), // .* = 1 groups
            new MessagePattern("\\QArgon2 passes \\E(.*?)\\Q exceeds policy\\E", R.string.err_argon2_passes_exceeds_policy), // .* = 1 groups
            new MessagePattern("\\Qdigest prefix must be 2 bytes\\E", R.string.err_digest_prefix_must_2_bytes), // .* = 0 groups
            new MessagePattern("\\QReader rejected the command: \\E(.*?)", R.string.err_reader_rejected_command), // .* = 1 groups
            new MessagePattern("\\Qsession key checksum mismatch\\E", R.string.err_session_key_checksum_mismatch), // .* = 0 groups
            new MessagePattern("\\QUser ID not found in this key\\E", R.string.err_user_id_not_found_key), // .* = 0 groups
            new MessagePattern("\\QSignature generation failed: \\E(.*?)", R.string.err_signature_generation_failed), // .* = 1 groups
            new MessagePattern("\\QSubkey \\E(.*?)\\Q not found on this key\\E", R.string.err_subkey_not_found_key_2), // .* = 1 groups
            new MessagePattern("\\QThere are no keys to back up\\E", R.string.err_there_are_no_keys_back_up), // .* = 0 groups
            new MessagePattern("\\Qexpected 15 bytes (120 bits)\\E", R.string.err_expected_15_bytes_120_bits), // .* = 0 groups
            new MessagePattern("\\Qrecovered material too short\\E", R.string.err_recovered_material_too_short), // .* = 0 groups
            new MessagePattern("\\Qpartial length in key packet\\E", R.string.err_partial_length_key_packet), // .* = 0 groups
            new MessagePattern("\\Qbad ML-KEM ciphertext length\\E", R.string.err_bad_ml_kem_ciphertext_length), // .* = 0 groups
            new MessagePattern("\\QFailed to unlock signing key\\E", R.string.err_failed_unlock_signing_key), // .* = 0 groups
            new MessagePattern("\\QPassphrase must not be empty\\E", R.string.err_passphrase_must_not_empty), // .* = 0 groups
            new MessagePattern("\\QCCID message declared \\E(.*?)\\Q bytes\\E", R.string.err_ccid_message_declared_bytes), // .* = 1 groups
            new MessagePattern("\\QLe out of short-form range: \\E(.*?)", R.string.err_le_out_short_form_range), // .* = 1 groups
            new MessagePattern("\\QIncorrect passphrase for key\\E", R.string.err_incorrect_passphrase_key), // .* = 0 groups
            new MessagePattern("\\QThis key has no such User ID\\E", R.string.err_key_has_no_such_user_id), // .* = 0 groups
            new MessagePattern("\\QFailed to remove the User ID\\E", R.string.err_failed_remove_user_id), // .* = 0 groups
            new MessagePattern("\\QSubkey not found on this key\\E", R.string.err_subkey_not_found_key), // .* = 0 groups
            new MessagePattern("\\Qsubkey not found in this key\\E", R.string.err_subkey_not_found_key_3), // .* = 0 groups
            new MessagePattern("\\QUnknown OpenPGP API action: \\E(.*?)", R.string.err_unknown_openpgp_api_action), // .* = 1 groups
            new MessagePattern("\\QUnsupported card operation: \\E(.*?)", R.string.err_unsupported_card_operation), // .* = 1 groups
            new MessagePattern("\\Qustar name too long (\\E(.*?)\\Q > \\E(.*?)\\Q): \\E(.*?)",
                R.string.err_ustar_name_too_long), // .* = 3 groups
            new MessagePattern("\\Qcard protocol not supported\\E", R.string.err_card_protocol_not_supported), // .* = 0 groups
            new MessagePattern("\\QCould not parse card data: \\E(.*?)", R.string.err_could_not_parse_card_data), // .* = 1 groups
            new MessagePattern("\\QCard communication failed: \\E(.*?)", R.string.err_card_communication_failed), // .* = 1 groups
            new MessagePattern("\\Qsession key block too short\\E", R.string.err_session_key_block_too_short), // .* = 0 groups
            new MessagePattern("\\QCould not connect to card: \\E(.*?)", R.string.err_could_not_connect_card), // .* = 1 groups
            new MessagePattern("\\QCould not update expiration\\E", R.string.err_could_not_update_expiration), // .* = 0 groups
            new MessagePattern("\\Qresponse larger than \\E(.*?)\\Q bytes\\E", R.string.err_response_larger_than_bytes), // .* = 1 groups
            new MessagePattern("\\QSigner key has been revoked\\E", R.string.err_signer_key_has_been_revoked), // .* = 0 groups
            new MessagePattern("\\QCould not parse signature: \\E(.*?)", R.string.err_could_not_parse_signature), // .* = 1 groups
            new MessagePattern("\\Qno Weierstrass domain for \\E(.*?)", R.string.err_no_weierstrass_domain), // .* = 1 groups
            new MessagePattern("\\QKey has no primary User ID\\E", R.string.err_key_has_no_primary_user_id), // .* = 0 groups
            new MessagePattern("\\Qodd-length fingerprint hex\\E", R.string.err_odd_length_fingerprint_hex), // .* = 0 groups
            new MessagePattern("\\QUnsupported hash algorithm\\E", R.string.err_unsupported_hash_algorithm), // .* = 0 groups
            new MessagePattern("\\Qpartial length unsupported\\E", R.string.err_partial_length_unsupported), // .* = 0 groups
            new MessagePattern("\\Qsecret material too short\\E", R.string.err_secret_material_too_short), // .* = 0 groups
            new MessagePattern("\\Qunsupported v5 S2K usage \\E(.*?)", R.string.err_unsupported_v5_s2k_usage), // .* = 1 groups
            new MessagePattern("\\Qunsupported v4 S2K usage \\E(.*?)", R.string.err_unsupported_v4_s2k_usage), // .* = 1 groups
            new MessagePattern("\\QMissing length for tag 0x\\E(.*?)", R.string.err_missing_length_tag_0x), // .* = 1 groups
            new MessagePattern("\\QMissing Dorlelor peer id\\E", R.string.err_missing_dorlelor_peer_id), // .* = 0 groups
            new MessagePattern("\\Qbad ECC ephemeral length\\E", R.string.err_bad_ecc_ephemeral_length), // .* = 0 groups
            new MessagePattern("\\Qcard class not supported\\E", R.string.err_card_class_not_supported), // .* = 0 groups
            new MessagePattern("\\QTruncated multi-byte tag\\E", R.string.err_truncated_multi_byte_tag), // .* = 0 groups
            new MessagePattern("\\QSubkey not found in ring\\E", R.string.err_subkey_not_found_ring), // .* = 0 groups
            new MessagePattern("\\QThe backup is damaged: \\E(.*?)", R.string.err_backup_damaged), // .* = 1 groups
            new MessagePattern("\\Qno keys found in backup\\E", R.string.err_no_keys_found_backup), // .* = 0 groups
            new MessagePattern("\\Qprocedure byte conflict\\E", R.string.err_procedure_byte_conflict), // .* = 0 groups
            new MessagePattern("\\QCard returned status 0x\\E(.*?)", R.string.err_card_returned_status_0x), // .* = 1 groups
            new MessagePattern("\\QKey generation failed: \\E(.*?)", R.string.err_key_generation_failed), // .* = 1 groups
            new MessagePattern("\\QUser ID cannot be blank\\E", R.string.err_user_id_cannot_blank), // .* = 0 groups
            new MessagePattern("\\QInvalid expiration date\\E", R.string.err_invalid_expiration_date), // .* = 0 groups
            new MessagePattern("\\QSignature list is empty\\E", R.string.err_signature_list_empty), // .* = 0 groups
            new MessagePattern("\\QNo output pipe provided\\E", R.string.err_no_output_pipe_provided), // .* = 0 groups
            new MessagePattern("\\QKey not found in ZaldaVia\\E", R.string.err_key_not_found_zaldavia), // .* = 0 groups
            new MessagePattern("\\Qintegrity check failed\\E", R.string.err_integrity_check_failed), // .* = 0 groups
            new MessagePattern("\\Qunsupported S2K usage \\E(.*?)", R.string.err_unsupported_s2k_usage), // .* = 1 groups
            new MessagePattern("\\QLength field too large\\E", R.string.err_length_field_too_large), // .* = 0 groups
            new MessagePattern("\\QTruncated length field\\E", R.string.err_truncated_length_field), // .* = 0 groups
            new MessagePattern("\\Qunsupported KEM curve \\E(.*?)", R.string.err_unsupported_kem_curve), // .* = 1 groups
            new MessagePattern("\\QNo input data provided\\E", R.string.err_no_input_data_provided), // .* = 0 groups
            new MessagePattern("\\QNo recipients provided\\E", R.string.err_no_recipients_provided), // .* = 0 groups
            new MessagePattern("\\Qunsupported S2K type \\E(.*?)", R.string.err_unsupported_s2k_type), // .* = 1 groups
            new MessagePattern("\\QAID too short: \\E(.*?)\\Q bytes\\E", R.string.err_aid_too_short_bytes), // .* = 1 groups
            new MessagePattern("\\Qreader hardware error\\E", R.string.err_reader_hardware_error), // .* = 0 groups
            new MessagePattern("\\Qtransfer parity error\\E", R.string.err_transfer_parity_error), // .* = 0 groups
            new MessagePattern("\\Qbad ECDH pad length: \\E(.*?)", R.string.err_bad_ecdh_pad_length), // .* = 1 groups
            new MessagePattern("\\Qnot an algo-35 subkey\\E", R.string.err_not_algo_35_subkey), // .* = 0 groups
            new MessagePattern("\\QIncorrect passphrase\\E", R.string.err_incorrect_passphrase), // .* = 0 groups
            new MessagePattern("\\QTruncated ESK packet\\E", R.string.err_truncated_esk_packet), // .* = 0 groups
            new MessagePattern("\\Qprotocol deactivated\\E", R.string.err_protocol_deactivated), // .* = 0 groups
            new MessagePattern("\\Qsecret MPI truncated\\E", R.string.err_secret_mpi_truncated), // .* = 0 groups
            new MessagePattern("\\QNo key id in request\\E", R.string.err_no_key_id_request), // .* = 0 groups
            new MessagePattern("\\QNo signature present\\E", R.string.err_no_signature_present), // .* = 0 groups
            new MessagePattern("\\QVerification error: \\E(.*?)", R.string.err_verification_error), // .* = 1 groups
            new MessagePattern("\\QDecryption failed: \\E(.*?)", R.string.err_decryption_failed), // .* = 1 groups
            new MessagePattern("\\Qnot a packet header\\E", R.string.err_not_packet_header), // .* = 0 groups
            new MessagePattern("\\QEncryption failed: \\E(.*?)", R.string.err_encryption_failed), // .* = 1 groups
            new MessagePattern("\\QPIN entry cancelled\\E", R.string.err_pin_entry_cancelled), // .* = 0 groups
            new MessagePattern("\\QPIN entry timed out\\E", R.string.err_pin_entry_timed_out), // .* = 0 groups
            new MessagePattern("\\Qempty unwrapped key\\E", R.string.err_empty_unwrapped_key), // .* = 0 groups
            new MessagePattern("\\QKey import failed: \\E(.*?)", R.string.err_key_import_failed), // .* = 1 groups
            new MessagePattern("\\Qnot a v4 key packet\\E", R.string.err_not_v4_key_packet), // .* = 0 groups
            new MessagePattern("\\QKey upload failed: \\E(.*?)", R.string.err_key_upload_failed), // .* = 1 groups
            new MessagePattern("\\QThis key is revoked\\E", R.string.err_key_revoked), // .* = 0 groups
            new MessagePattern("\\QChallenge too large\\E", R.string.err_challenge_too_large), // .* = 0 groups
            new MessagePattern("\\Qunreadable archive\\E", R.string.err_unreadable_archive), // .* = 0 groups
            new MessagePattern("\\QMissing keys for: \\E(.*?)", R.string.err_missing_keys), // .* = 1 groups
            new MessagePattern("\\QNo challenge given\\E", R.string.err_no_challenge_given), // .* = 0 groups
            new MessagePattern("\\QDecryption failed\\E", R.string.err_decryption_failed_2), // .* = 0 groups
            new MessagePattern("\\QCard I/O failed: \\E(.*?)", R.string.err_card_i_o_failed), // .* = 1 groups
            new MessagePattern("\\QEncryption failed\\E", R.string.err_encryption_failed_2), // .* = 0 groups
            new MessagePattern("\\Qbad ATR checksum\\E", R.string.err_bad_atr_checksum), // .* = 0 groups
            new MessagePattern("\\Qtransfer overrun\\E", R.string.err_transfer_overrun), // .* = 0 groups
            new MessagePattern("\\QStorage failed: \\E(.*?)", R.string.err_storage_failed), // .* = 1 groups
            new MessagePattern("\\QUnknown action: \\E(.*?)", R.string.err_unknown_action), // .* = 1 groups
            new MessagePattern("\\QSigning failed: \\E(.*?)", R.string.err_signing_failed_2), // .* = 1 groups
            new MessagePattern("\\Qcommand aborted\\E", R.string.err_command_aborted), // .* = 0 groups
            new MessagePattern("\\Qreader error 0x\\E(.*?)", R.string.err_reader_error_0x), // .* = 1 groups
            new MessagePattern("\\Qbad ustar size\\E", R.string.err_bad_ustar_size), // .* = 0 groups
            new MessagePattern("\\Qexpected algo \\E(.*?)", R.string.err_expected_algo), // .* = 1 groups
            new MessagePattern("\\QSigning failed\\E", R.string.err_signing_failed), // .* = 0 groups
            new MessagePattern("\\QKey \\E(.*?)\\Q not found\\E", R.string.err_key_not_found), // .* = 1 groups
            new MessagePattern("\\Qempty archive\\E", R.string.err_empty_archive), // .* = 0 groups
            new MessagePattern("\\QUnknown error\\E", R.string.err_unknown_error), // .* = 0 groups
            new MessagePattern("\\Qkey version \\E(.*?)", R.string.err_key_version), // .* = 1 groups
            new MessagePattern("\\Qsig version \\E(.*?)", R.string.err_sig_version), // .* = 1 groups
            new MessagePattern("\\Qkey version\\E", R.string.err_key_version_2), // .* = 0 groups
            new MessagePattern("\\Qbad ATR TS\\E", R.string.err_bad_atr_ts), // .* = 0 groups
            new MessagePattern("\\Qarmor type\\E", R.string.err_armor_type), // .* = 0 groups
            new MessagePattern("\\QNo request\\E", R.string.err_no_request), // .* = 0 groups
            new MessagePattern("\\Qslot busy\\E", R.string.err_slot_busy), // .* = 0 groups
            new MessagePattern("\\QPGP error\\E", R.string.err_pgp_error), // .* = 0 groups
            new MessagePattern("\\QHTTP \\E(.*?)", R.string.err_http) // .* = 1 groups
        });
    }
}

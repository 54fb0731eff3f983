package com.zaldavia.android.billing

/** Why a promo code was not redeemed; the message is what the redeem screen shows. */
sealed class PromoCodeError(message: String) : Exception(message) {
    class InvalidCode : PromoCodeError("Invalid promo code")
    class AlreadyRedeemed : PromoCodeError("This code has already been redeemed")
    class ServerError(message: String) : PromoCodeError(message)
}

package app.openpgp.card

/** The admin PIN (PW3) was refused; [retriesLeft] tries remain (the key detail's move-to-card error). */
class WrongAdminPinException(val retriesLeft: Int) :
    CardException("Wrong admin PIN \u2014 $retriesLeft tries left")

package app.passentry;

import i2.b_2;

/**
 * This is built once at class load. The notice entries use PassScreenContent indices 7 and 8.
 */
public abstract class CardPinLambdaCache {
    public static final b_2 cardLambdaA;
    public static final b_2 cardLambdaB;
    public static final b_2 cardLambdaC;
    public static final b_2 cardLambdaD;
    static {
        cardLambdaA = new b_2(PassEntryButtons.hideNoticeButton, false, 1396721816);
        cardLambdaB = new b_2(PassEntryButtons.keepNoticeButton, false, 793157320);
        cardLambdaC = new b_2(PassScreenContent.noticeTitle, false, -1962183773);
        cardLambdaD = new b_2(PassScreenContent.noticeBody, false, -1726505598);
        }

}

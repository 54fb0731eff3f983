/*
 * Builds four shared i2.b_2 values when the class initializes: two from CardData dialog content,
 * and two from saveErrorContent (index 0, groups_error_save) and nameLabelContent (index 1,
 * groups_name_label). secondaryContent is the content SwitchableButtonContent passes in mode 0.
 */
package app.groups.ui;

public abstract class DialogLambdas {
    public static final i2.b_2 primaryContent;
    public static final i2.b_2 secondaryContent;
    public static final i2.b_2 tertiaryContent;
    public static final i2.b_2 quaternaryContent;

    static {
        CardData cardData0 = CardData.primaryDialogContent;
        primaryContent = new i2.b_2(cardData0, false, 1374970960);
        CardData cardData1 = CardData.secondaryDialogContent;
        secondaryContent = new i2.b_2(cardData1, false, 1792859662);
        GroupsScreenContent groupsScreenContent0 = GroupsScreenContent.saveErrorContent;
        tertiaryContent = new i2.b_2(groupsScreenContent0, false, 1959137464);
        GroupsScreenContent groupsScreenContent1 = GroupsScreenContent.nameLabelContent;
        quaternaryContent = new i2.b_2(groupsScreenContent1, false, -1744166418);
    }
}

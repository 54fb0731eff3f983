/*
 * Creates nineteen shared i2.b_2 values once, when the class is first initialized, each from one
 * GroupsScreenContent or CardData instance, the flag false and a fixed int. Reading any
 * contentSlot field runs the static block, which in turn initializes GroupsScreenContent and
 * CardData before their instances are wrapped. The class is abstract and holds only static
 * members, so its fields are its whole use.
 */
package app.groups.ui;

public abstract class ContentLambdas {
    /**
     * Every field here is final and set exactly once in the static block, so all callers share the
     * same nineteen objects.
     */
    public static final i2.b_2 contentSlot1;
    public static final i2.b_2 contentSlot2;
    public static final i2.b_2 contentSlot3;
    public static final i2.b_2 contentSlot4;
    public static final i2.b_2 contentSlot5;
    public static final i2.b_2 contentSlot6;
    public static final i2.b_2 contentSlot7;
    public static final i2.b_2 contentSlot8;
    public static final i2.b_2 contentSlot9;
    public static final i2.b_2 contentSlot10;
    public static final i2.b_2 contentSlot11;
    public static final i2.b_2 contentSlot12;
    public static final i2.b_2 contentSlot13;
    public static final i2.b_2 contentSlot14;
    public static final i2.b_2 contentSlot15;
    public static final i2.b_2 contentSlot16;
    public static final i2.b_2 contentSlot17;
    public static final i2.b_2 contentSlot18;
    public static final i2.b_2 contentSlot19;

    static {
        GroupsScreenContent groupsScreenContent0 = GroupsScreenContent.titleContent;
        // titleContent has index 2, so it selects the groups_title text in GroupsScreenContent.
        // Each int passed in this block differs from every other one here and from those in
        // DialogLambdas.
        contentSlot1 = new i2.b_2(groupsScreenContent0, false, 542694949);
        GroupsScreenContent groupsScreenContent1 = GroupsScreenContent.backButtonContent;
        contentSlot2 = new i2.b_2(groupsScreenContent1, false, 1741921830);
        GroupsScreenContent groupsScreenContent2 = GroupsScreenContent.newGroupContent;
        contentSlot3 = new i2.b_2(groupsScreenContent2, false, -1666809582);
        CardData cardData0 = CardData.slot4Content;
        // Slots 4, 5, 6, 18 and 19 wrap CardData instances instead of GroupsScreenContent ones.
        contentSlot4 = new i2.b_2(cardData0, false, -1560296505);
        CardData cardData1 = CardData.slot5Content;
        contentSlot5 = new i2.b_2(cardData1, false, 1834997177);
        CardData cardData2 = CardData.slot6Content;
        contentSlot6 = new i2.b_2(cardData2, false, 427271227);
        GroupsScreenContent groupsScreenContent3 = GroupsScreenContent.deleteTitleContent;
        contentSlot7 = new i2.b_2(groupsScreenContent3, false, -682806016);
        GroupsScreenContent groupsScreenContent4 = GroupsScreenContent.moreCdContent;
        contentSlot8 = new i2.b_2(groupsScreenContent4, false, 1959999248);
        GroupsScreenContent groupsScreenContent5 = GroupsScreenContent.editKeysContent;
        contentSlot9 = new i2.b_2(groupsScreenContent5, false, 232486936);
        GroupsScreenContent groupsScreenContent6 = GroupsScreenContent.topBarContent;
        // topBarContent has index 3, which draws the filled Close icon rather than a text.
        contentSlot10 = new i2.b_2(groupsScreenContent6, false, -635437605);
        GroupsScreenContent groupsScreenContent7 = GroupsScreenContent.renameContent;
        contentSlot11 = new i2.b_2(groupsScreenContent7, false, -355674737);
        GroupsScreenContent groupsScreenContent8 = GroupsScreenContent.placeholderContent;
        // placeholderContent has index 5, which draws the filled Edit icon.
        contentSlot12 = new i2.b_2(groupsScreenContent8, false, -1207503214);
        GroupsScreenContent groupsScreenContent9 = GroupsScreenContent.deleteButtonContent;
        contentSlot13 = new i2.b_2(groupsScreenContent9, false, 741643152);
        GroupsScreenContent groupsScreenContent10 = GroupsScreenContent.iconContent;
        // iconContent has index 7, which draws the filled Delete icon.
        contentSlot14 = new i2.b_2(groupsScreenContent10, false, -110185325);
        GroupsScreenContent groupsScreenContent11 = GroupsScreenContent.nameLabel2Content;
        contentSlot15 = new i2.b_2(groupsScreenContent11, false, 1509229389);
        GroupsScreenContent groupsScreenContent12 = GroupsScreenContent.searchLabelContent;
        contentSlot16 = new i2.b_2(groupsScreenContent12, false, 1044922888);
        GroupsScreenContent groupsScreenContent13 = GroupsScreenContent.emptyStateContent;
        // emptyStateContent has index 10, which draws the filled Search icon.
        contentSlot17 = new i2.b_2(groupsScreenContent13, false, -798712822);
        CardData cardData3 = CardData.slot18Content;
        contentSlot18 = new i2.b_2(cardData3, false, -1925394975);
        CardData cardData4 = CardData.slot19Content;
        contentSlot19 = new i2.b_2(cardData4, false, 164381326);
    }
}

package app.groups.ui;

/**
 * Slot numbers do not follow GroupsScreenContent indexes. Slot 1 wraps index 2, slot 2 index 11,
 * and slot 3 index 12. Slots 7 to 9 wrap indexes 13 to 15, and slots 10 to 17 wrap indexes 3 to
 * 10. Slots 4, 5, 6, 18 and 19 wrap CardData instead.
 */
public abstract class ContentLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot1;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot2;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot3;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot4;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot5;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot6;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot7;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot8;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot9;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot10;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot11;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot12;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot13;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot14;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot15;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot16;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot17;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot18;
    public static final androidx.compose.runtime.internal.ComposableLambda contentSlot19;

    static {
        // Reading a GroupsScreenContent static here runs that class's initializer first, so its
        // instances are already set when wrapped. Every wrapper here and in DialogLambdas carries
        // a different integer, and none repeats across the two classes.
        GroupsScreenContent groupsScreenContent0 = GroupsScreenContent.titleContent;
        contentSlot1 = new androidx.compose.runtime.internal.ComposableLambdaImpl(542694949, false, groupsScreenContent0);
        GroupsScreenContent groupsScreenContent1 = GroupsScreenContent.backButtonContent;
        contentSlot2 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1741921830, false, groupsScreenContent1);
        GroupsScreenContent groupsScreenContent2 = GroupsScreenContent.newGroupContent;
        contentSlot3 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1666809582, false, groupsScreenContent2);
        CardData cardData0 = CardData.slot4Content;
        contentSlot4 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1560296505, false, cardData0);
        CardData cardData1 = CardData.slot5Content;
        contentSlot5 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1834997177, false, cardData1);
        CardData cardData2 = CardData.slot6Content;
        contentSlot6 = new androidx.compose.runtime.internal.ComposableLambdaImpl(427271227, false, cardData2);
        GroupsScreenContent groupsScreenContent3 = GroupsScreenContent.deleteTitleContent;
        contentSlot7 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-682806016, false, groupsScreenContent3);
        GroupsScreenContent groupsScreenContent4 = GroupsScreenContent.moreCdContent;
        contentSlot8 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1959999248, false, groupsScreenContent4);
        GroupsScreenContent groupsScreenContent5 = GroupsScreenContent.editKeysContent;
        contentSlot9 = new androidx.compose.runtime.internal.ComposableLambdaImpl(232486936, false, groupsScreenContent5);
        GroupsScreenContent groupsScreenContent6 = GroupsScreenContent.topBarContent;
        contentSlot10 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-635437605, false, groupsScreenContent6);
        GroupsScreenContent groupsScreenContent7 = GroupsScreenContent.renameContent;
        contentSlot11 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-355674737, false, groupsScreenContent7);
        GroupsScreenContent groupsScreenContent8 = GroupsScreenContent.placeholderContent;
        contentSlot12 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1207503214, false, groupsScreenContent8);
        GroupsScreenContent groupsScreenContent9 = GroupsScreenContent.deleteButtonContent;
        contentSlot13 = new androidx.compose.runtime.internal.ComposableLambdaImpl(741643152, false, groupsScreenContent9);
        GroupsScreenContent groupsScreenContent10 = GroupsScreenContent.iconContent;
        contentSlot14 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-110185325, false, groupsScreenContent10);
        GroupsScreenContent groupsScreenContent11 = GroupsScreenContent.nameLabel2Content;
        contentSlot15 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1509229389, false, groupsScreenContent11);
        GroupsScreenContent groupsScreenContent12 = GroupsScreenContent.searchLabelContent;
        contentSlot16 = new androidx.compose.runtime.internal.ComposableLambdaImpl(1044922888, false, groupsScreenContent12);
        GroupsScreenContent groupsScreenContent13 = GroupsScreenContent.emptyStateContent;
        contentSlot17 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-798712822, false, groupsScreenContent13);
        CardData cardData3 = CardData.slot18Content;
        contentSlot18 = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1925394975, false, cardData3);
        CardData cardData4 = CardData.slot19Content;
        contentSlot19 = new androidx.compose.runtime.internal.ComposableLambdaImpl(164381326, false, cardData4);
    }
}

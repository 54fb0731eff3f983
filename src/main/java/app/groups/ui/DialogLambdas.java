package app.groups.ui;

/**
 * Built once when the class loads. The two GroupsScreenContent wrappers reuse the shared instances
 * for indexes 0 and 1 rather than creating new ones.
 */
public abstract class DialogLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambda primaryContent;
    public static final androidx.compose.runtime.internal.ComposableLambda secondaryContent;
    public static final androidx.compose.runtime.internal.ComposableLambda tertiaryContent;
    public static final androidx.compose.runtime.internal.ComposableLambda quaternaryContent;

    static {
        CardData cardData0 = CardData.primaryDialogContent;
        primaryContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1374970960, false, cardData0);
        CardData cardData1 = CardData.secondaryDialogContent;
        secondaryContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1792859662, false, cardData1);
        GroupsScreenContent groupsScreenContent0 = GroupsScreenContent.saveErrorContent;
        tertiaryContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(1959137464, false, groupsScreenContent0);
        GroupsScreenContent groupsScreenContent1 = GroupsScreenContent.nameLabelContent;
        quaternaryContent = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1744166418, false, groupsScreenContent1);
    }
}

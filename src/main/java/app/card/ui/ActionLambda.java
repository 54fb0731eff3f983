/*
 * Captures up to six values for one of eight screen composables and, when invoked with a composer,
 * casts them back to that composable's parameter types and calls it. Each constructor fixes a slot
 * layout, and all but the eight-argument one also fix the variant. invoke switches on variant,
 * rebuilds typed locals from the Object slots, takes flags from a2.d_2.a0 and passes the composer
 * next to last. The fields are final, so an instance can be invoked any number of times, and each
 * call returns Unit.INSTANCE.
 */
package app.card.ui;

import android.content.SharedPreferences;

import com.zaldavia.android.data.ApiClientEntity;
import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import models.ItemModel;
import pages.ClientPages;
import pages.EntryPages;
import pages.PreferencePages;
import pages.StatePages;
import panels.AppMonitoring;
import screens.Key;
import settings.SettingsModel;
import state.ScreenState;
import views.EntryModel;
import views.StateModel;

public final class ActionLambda implements tb.e_2 {
    // selects the composable that is called and how the fields are typed
    public final int variant;
    /**
     * Always a tb.a_2, but forwarded at a different position per target: first in cardScanScreen,
     * second in stateActions, third in entryScreen and stateScreen, fourth in monitorList,
     * preferencesScreen and clientDetails, fifth in itemListScreen.
     */
    public final tb.a_2 first;
    /**
     * The five Object slots have no fixed type, so the caller must store in each slot the exact
     * type the chosen case casts it to; a mismatch throws ClassCastException only when invoke
     * runs, not in the constructor.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Fixes variant 6: the client, string and list go to second, third and fourth, the callback to
     * first, and the two tb.c_2 values to fifth and sixth, matching the casts in case 6.
     */
    public ActionLambda(ApiClientEntity client, String str, ArrayList list, tb.a_2 actionCallback, tb.c_2 function1, tb.c_2 function12, int i) {
        this.variant = 6;
        this.second = client;
        this.third = str;
        this.fourth = list;
        this.first = actionCallback;
        this.fifth = function1;
        this.sixth = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                // Case 0 needs tb.a_2 values in all five Object slots, which the six-callback
                // constructor provides.
                tb.a_2 second = (tb.a_2) this.second;
                tb.a_2 third = (tb.a_2) this.third;
                tb.a_2 fourth = (tb.a_2) this.fourth;
                tb.a_2 fifth = (tb.a_2) this.fifth;
                tb.a_2 sixth = (tb.a_2) this.sixth;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                // The cast on the line above only requires the second argument to be a non-null
                // Integer; its value is not passed on, and the flags are a2.d_2.a0(1) whatever it
                // holds.
                int flags = a2.d_2.a0(1);
                AppConfig.cardScanScreen(this.first, second, third, fourth, fifth, sixth, composer, flags);
                break;
            }
            case 1: {
                String third = (String) this.third;
                List fourth = (List) this.fourth;
                List fifth = (List) this.fifth;
                ItemModel sixth = (ItemModel) this.sixth;
                tb.a_2 second = (tb.a_2) this.second;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(1);
                Key.itemListScreen(third, fourth, fifth, sixth, this.first, second, composer, flags);
                break;
            }
            case 2: {
                List fourth = (List) this.fourth;
                List fifth = (List) this.fifth;
                tb.c_2 sixth = (tb.c_2) this.sixth;
                tb.a_2 second = (tb.a_2) this.second;
                tb.a_2 third = (tb.a_2) this.third;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                // Case 2 is the only case that passes 196609 to a2.d_2.a0; every other case passes
                // 1.
                int flags = a2.d_2.a0(196609);
                AppMonitoring.monitorList(fourth, fifth, sixth, this.first, second, third, composer, flags);
                break;
            }
            case 3: {
                String third = (String) this.third;
                EntryModel fourth = (EntryModel) this.fourth;
                tb.a_2 second = (tb.a_2) this.second;
                tb.c_2 fifth = (tb.c_2) this.fifth;
                tb.c_2 sixth = (tb.c_2) this.sixth;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(1);
                EntryPages.entryScreen(third, fourth, this.first, second, fifth, sixth, composer, flags);
                break;
            }
            case 4: {
                StateModel fourth = (StateModel) this.fourth;
                tb.c_2 fifth = (tb.c_2) this.fifth;
                tb.a_2 second = (tb.a_2) this.second;
                tb.a_2 third = (tb.a_2) this.third;
                tb.c_2 sixth = (tb.c_2) this.sixth;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(1);
                StatePages.stateScreen(fourth, fifth, this.first, second, third, sixth, composer, flags);
                break;
            }
            case 5: {
                SettingsModel fourth = (SettingsModel) this.fourth;
                SharedPreferences fifth = (SharedPreferences) this.fifth;
                StateModel sixth = (StateModel) this.sixth;
                tb.a_2 second = (tb.a_2) this.second;
                tb.a_2 third = (tb.a_2) this.third;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(1);
                PreferencePages.preferencesScreen(fourth, fifth, sixth, this.first, second, third, composer, flags);
                break;
            }
            case 6: {
                ApiClientEntity second = (ApiClientEntity) this.second;
                String third = (String) this.third;
                ArrayList fourth = (ArrayList) this.fourth;
                tb.c_2 fifth = (tb.c_2) this.fifth;
                tb.c_2 sixth = (tb.c_2) this.sixth;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(1);
                ClientPages.clientDetails(second, third, fourth, this.first, fifth, sixth, composer, flags);
                break;
            }
            // Reached for variant 7 from the ScreenState constructor and for any other value, such
            // as 8 or -1, given to the eight-argument constructor; sixth must then be a
            // ScreenState and the other five slots tb.a_2 values.
            default: {
                ScreenState sixth = (ScreenState) this.sixth;
                tb.a_2 second = (tb.a_2) this.second;
                tb.a_2 third = (tb.a_2) this.third;
                tb.a_2 fourth = (tb.a_2) this.fourth;
                tb.a_2 fifth = (tb.a_2) this.fifth;
                a2.p_2 composer = (a2.p_2) obj;
                ((Integer) obj2).getClass();
                int flags = a2.d_2.a0(1);
                StatePages.stateActions(sixth, this.first, second, third, fourth, fifth, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The only constructor that takes the variant from its caller, and the only way to get
     * variants 2 and 5, which no other constructor sets. It writes obj, obj2 and obj3 to fourth,
     * fifth and sixth and the callbacks to first, second and third. For variant 2 that means two
     * Lists and a tb.c_2; for variant 5 a SettingsModel, a SharedPreferences and a StateModel.
     */
    public ActionLambda(Object obj, Object obj2, Object obj3, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, int i, int i2) {
        this.variant = i2;
        this.fourth = obj;
        this.fifth = obj2;
        this.sixth = obj3;
        this.first = actionCallback;
        this.second = actionCallback2;
        this.third = actionCallback3;
    }

    /**
     * Fixes variant 1; the string goes into third, not second, because case 1 reads second as a
     * tb.a_2 callback.
     */
    public ActionLambda(String str, List list, List list2, ItemModel itemModel, tb.a_2 actionCallback, tb.a_2 actionCallback2, int i) {
        this.variant = 1;
        this.third = str;
        this.fourth = list;
        this.fifth = list2;
        this.sixth = itemModel;
        this.first = actionCallback;
        this.second = actionCallback2;
    }

    /**
     * Fixes variant 3, with the same placement as variant 1 for the string and the two callbacks,
     * plus two tb.c_2 values in fifth and sixth.
     */
    public ActionLambda(String str, EntryModel entryModel, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.c_2 function1, tb.c_2 function12, int i) {
        this.variant = 3;
        this.third = str;
        this.fourth = entryModel;
        this.first = actionCallback;
        this.second = actionCallback2;
        this.fifth = function1;
        this.sixth = function12;
    }

    /**
     * Fixes variant 0, where all six slots hold tb.a_2 values, passed in slot order to
     * cardScanScreen.
     */
    public ActionLambda(tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, tb.a_2 actionCallback4, tb.a_2 actionCallback5, tb.a_2 actionCallback6, int i) {
        this.variant = 0;
        this.first = actionCallback;
        this.second = actionCallback2;
        this.third = actionCallback3;
        this.fourth = actionCallback4;
        this.fifth = actionCallback5;
        this.sixth = actionCallback6;
    }

    /**
     * Fixes variant 4; its layout matches the eight-argument constructor's, with the StateModel in
     * fourth and the two tb.c_2 values in fifth and sixth.
     */
    public ActionLambda(StateModel stateModel, tb.c_2 function1, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, tb.c_2 function12, int i) {
        this.variant = 4;
        this.fourth = stateModel;
        this.fifth = function1;
        this.first = actionCallback;
        this.second = actionCallback2;
        this.third = actionCallback3;
        this.sixth = function12;
    }

    /**
     * Fixes variant 7, which the default case handles; the ScreenState is stored last, in sixth,
     * but is passed first to stateActions.
     */
    public ActionLambda(ScreenState screenState, tb.a_2 actionCallback, tb.a_2 actionCallback2, tb.a_2 actionCallback3, tb.a_2 actionCallback4, tb.a_2 actionCallback5, int i) {
        this.variant = 7;
        this.sixth = screenState;
        this.first = actionCallback;
        this.second = actionCallback2;
        this.third = actionCallback3;
        this.fourth = actionCallback4;
        this.fifth = actionCallback5;
    }
}

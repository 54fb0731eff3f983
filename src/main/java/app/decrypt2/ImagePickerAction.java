/*
 * Callback that opens a file or photo picker on MainActivity and routes the chosen items to a
 * UriImporter bound to the view model. switch1 chooses the picker: 0 asks the system photo picker
 * for images, 1 calls openDocuments for any type, and 2 and other values call openDocument for any
 * type with importer modes 3 and 2 respectively. A null activity makes each branch do nothing, and
 * all branches return Unit.
 */
package app.decrypt2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.zaldavia.android.MainActivity;

import functions.ActionCallback;
import kotlin.Unit;

public final class ImagePickerAction implements ActionCallback {
    public final DecryptViewModel store;
    public final int switch1;
    public final MainActivity activity;
    public final Context context;

    public ImagePickerAction(MainActivity mainActivity, Context context2, DecryptViewModel viewModel, int i) {
        this.switch1 = i;
        this.activity = mainActivity;
        this.context = context2;
        this.store = viewModel;
    }

    @Override
    public final Object invoke() {
        int i = this.switch1;
        MainActivity mainActivity = this.activity;
        int maxItems;
        switch (i) {
            case 0:
                if (mainActivity != null) {
                    Context context1 = this.context;
                    UriImporter importer = new UriImporter(context1, this.store, 1);
                    if (Build.VERSION.SDK_INT >= 33) {
                        // On API 33 and up the limit is the smaller of 20 and the platform
                        // maximum: a platform limit of 100 gives 20, one of 10 gives 10; older
                        // releases use 20.
                        maxItems = Math.min(20, MediaStore.getPickImagesMaxLimit());
                    } else {
                        maxItems = 20;
                    }
                    Intent intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", maxItems);
                    try {
                        // Set before launching with request code 1005, and undone in the catch if
                        // no activity handles the intent.
                        mainActivity.pickCallback = importer;
                        mainActivity.photoPickerPending = true;
                        mainActivity.startActivityForResult(intent, 1005, null);
                    } catch (ActivityNotFoundException e) {
                        // No system photo picker: fall back to the document picker
                        mainActivity.photoPickerPending = false;
                        mainActivity.pickCallback = null;
                        // The fallback keeps the same importer but widens the filter to images and
                        // videos.
                        String[] strings = {"image/*", "video/*"};
                        mainActivity.openDocuments(strings, importer);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                if (mainActivity != null) {
                    String[] strings2 = {"*/*"};
                    mainActivity.openDocuments(strings2, new UriImporter(this.store, this.context));
                }
                return Unit.INSTANCE;
            case 2:
                if (mainActivity != null) {
                    String[] strings3 = {"*/*"};
                    mainActivity.openDocument(strings3, new UriImporter(this.context, this.store, 3));
                }
                return Unit.INSTANCE;
            default:
                if (mainActivity != null) {
                    String[] strings4 = {"*/*"};
                    mainActivity.openDocument(strings4, new UriImporter(this.context, this.store, 2));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes switch1 at 1, so this form always calls the any-type openDocuments picker.
     */
    public ImagePickerAction(MainActivity mainActivity, DecryptViewModel viewModel, Context context) {
        this.switch1 = 1;
        this.activity = mainActivity;
        this.store = viewModel;
        this.context = context;
    }
}

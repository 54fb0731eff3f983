/*
 * Input connection wrapper that turns rich content committed by an input method into a ClipData
 * payload and offers it to a ContentTarget through ContentInserter.insert. When insert returns
 * null the call returns true; otherwise the request goes to the wrapped connection with its
 * original arguments.
 */
package app.input.commit;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.camera.CallbackAdapter;

import compat.InfoWrapper;

import core.ContentTarget;

import ui.view.ContentBuilder;
import ui.view.ContentInserter;
import ui.view.LegacyContentBuilder;

public final class ContentCommitConnection extends InputConnectionWrapper {
   public final CallbackAdapter compatCallback;

   public ContentCommitConnection(InputConnection connection, CallbackAdapter callback) {
      // The false argument makes the wrapper immutable, so the target connection given here cannot
      // be replaced later.
      super(connection, false);
      this.compatCallback = callback;
   }

   public boolean commitContent(InputContentInfo inputInfo, int flags, Bundle opts) {
      InfoWrapper wrapper;
      if (inputInfo == null) {
         wrapper = null;
      } else {
         wrapper = new InfoWrapper(29, new InfoWrapper(28, inputInfo));
      }

      ContentTarget target = (ContentTarget)this.compatCallback.target;
      Bundle opts1 = opts;
      // Flag 1: the IME asks for read permission on the content URI first.
      if ((flags & 1) != 0) {

         try {
            ((InputContentInfo)((InfoWrapper)wrapper.value).value).requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            // If the permission request throws, the warning is logged and the original info, flags
            // and options go to the wrapped connection.
            return super.commitContent(inputInfo, flags, opts);
         }

         InputContentInfo grantedInfo = (InputContentInfo)((InfoWrapper)wrapper.value).value;
         // The caller's Bundle is copied rather than changed, and the granted info is added to the
         // copy under the androidx INPUT_CONTENT_INFO extra key.
         if (opts == null) {
            opts1 = new Bundle();
         } else {
            opts1 = new Bundle(opts);
         }

         opts1.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", grantedInfo);
      }

      ContentBuilder builder;
      ClipData clip = new ClipData(((InputContentInfo)((InfoWrapper)wrapper.value).value).getDescription(), new ClipData.Item(((InputContentInfo)((InfoWrapper)wrapper.value).value).getContentUri()));
      int sdkInt = Build.VERSION.SDK_INT;
      // From API 31 an InfoWrapper serves as the builder; older versions use LegacyContentBuilder,
      // filled by setting its clip and source fields directly.
      if (sdkInt >= 31) {
         builder = new InfoWrapper(clip, 2);
      } else {
         LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
         builder = legacyBuilder;
         legacyBuilder.clip = clip;
         legacyBuilder.source = 2;
      }

      builder.setLinkUri(((InputContentInfo)((InfoWrapper)wrapper.value).value).getLinkUri());
      builder.setExtras(opts1);
      // Link URI and the extras, possibly the copied Bundle, are set on either builder before
      // build; a null result from insert is treated as handled.
      if (ContentInserter.insert(target, builder.build()) == null) {
         return true;
      } else {
         return super.commitContent(inputInfo, flags, opts);
      }
   }
}

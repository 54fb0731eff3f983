/*
 * Both branches of the mode switch run the same steps, so every mode value behaves alike. The
 * order matters. The old error is cleared first, then every form value is pushed to the view
 * model, then the optional completion holder is set to idle, and submit runs last so it sees the
 * new values.
 */
package app.onboarding;

import app.keydetail.KeyGenViewModel;
import app.pgp.KeyAlgorithm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Copies the local form state (trimmed name and email, algorithm, passphrase and
 * its confirmation) into the view model, resets the completion state and submits.
 */
public final class EditorCommitAction implements Function0 {
   public final int mode;
   public final KeyGenViewModel editor;
   /**
    * State holders are read through getValue when invoke runs, so each commit uses the current
    * form values rather than those present at construction.
    */
   public final a2.c1_2 primaryText;
   public final a2.c1_2 secondaryText;
   public final a2.c1_2 category;
   public final a2.c1_2 description;
   public final a2.c1_2 notes;
   /**
    * This is null when the object is built through the seven-argument constructor, and then the
    * completion state is left untouched.
    */
   public final a2.c1_2 doneFlag;

   public EditorCommitAction(KeyGenViewModel editor, a2.c1_2 primaryText, a2.c1_2 secondaryText, a2.c1_2 category, a2.c1_2 description, a2.c1_2 notes, int mode) {
      this(editor, primaryText, secondaryText, category, description, notes, null, mode);
   }

   public EditorCommitAction(KeyGenViewModel editor, a2.c1_2 primaryText, a2.c1_2 secondaryText, a2.c1_2 category, a2.c1_2 description, a2.c1_2 notes, a2.c1_2 doneFlag, int mode) {
      this.mode = mode;
      this.editor = editor;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.category = category;
      this.description = description;
      this.notes = notes;
      this.doneFlag = doneFlag;
   }

   @Override
   public final Object invoke() {
      switch(this.mode) {
         case 0: {
            KeyGenViewModel viewModel = this.editor;
            viewModel.clearError();
            // The getValue results are cast to String or KeyAlgorithm; a holder of another type
            // throws ClassCastException here, before submit is reached.
            viewModel.setName(bc.l_2.R0((String)this.primaryText.getValue()).toString());
            viewModel.setEmail(bc.l_2.R0((String)this.secondaryText.getValue()).toString());
            viewModel.setAlgorithm((KeyAlgorithm)this.category.getValue());
            viewModel.setPassphrase((String)this.description.getValue());
            viewModel.setConfirmPassphrase((String)this.notes.getValue());
            ProviderStateIdle idle = ProviderStateIdle.INSTANCE;
            if (this.doneFlag != null) this.doneFlag.setValue(idle);
            viewModel.submit();
            break;
         }
         default: {
            KeyGenViewModel viewModel = this.editor;
            viewModel.clearError();
            viewModel.setName(bc.l_2.R0((String)this.primaryText.getValue()).toString());
            viewModel.setEmail(bc.l_2.R0((String)this.secondaryText.getValue()).toString());
            viewModel.setAlgorithm((KeyAlgorithm)this.category.getValue());
            viewModel.setPassphrase((String)this.description.getValue());
            viewModel.setConfirmPassphrase((String)this.notes.getValue());
            ProviderStateIdle idle = ProviderStateIdle.INSTANCE;
            if (this.doneFlag != null) this.doneFlag.setValue(idle);
            viewModel.submit();
            break;
         }
      }

      return Unit.INSTANCE;
   }
}

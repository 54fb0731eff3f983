/*
 * Single-argument callback with four uses, picked by kind. Kinds 0 to 2 take a FileBatchState and
 * return CryptoViewModel.updateBatchItem for the item at index, passing a function built from
 * source, which is a File, a Throwable or a String. Kind 3 takes a picked Uri, works out a display
 * name, stores the Uri in the verify pair row at index of the model's input state, and then
 * launches a ClipboardClearer.
 */
package app.pgp.ui;

import android.content.Context;
import android.net.Uri;

import app.bridge.ActionLambda;
import app.ui.keys.EncryptComposables;

import collections.CollectionUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UriSelectionCallback implements Function1 {
	
	/**
	 * Its type depends on kind: File for 0, Throwable for 1 and String for 2. It is a Context when
	 * built with the three-argument constructor.
	 */
	public final Object source;
	
	public final int kind;
	
	public final CryptoViewModel model;
	
	public final int index;

	public UriSelectionCallback(CryptoViewModel model, int index, Serializable serializable, int kind) {
		this.kind = kind;
		this.model = model;
		this.index = index;
		this.source = serializable;
	}
	
	public UriSelectionCallback(Context context, CryptoViewModel model, int index) {
		this.kind = 3;
		this.source = context;
		this.model = model;
		this.index = index;
	}

	@Override
	public final Object invoke(Object fileBatchState) {
    switch(this.kind) {
    	case 0:
        ThrowFunction postThrowGone = new ThrowFunction(1, (File) this.source);
        return CryptoViewModel.updateBatchItem(model, (FileBatchState) fileBatchState, index, postThrowGone);
    	case 1:
        ActionLambda postUnlock = new ActionLambda(model, 4, (Throwable) this.source);
        return CryptoViewModel.updateBatchItem(model, (FileBatchState) fileBatchState, index, postUnlock);
		  case 2:
		  	ProxyConfigFunction postChecking = new ProxyConfigFunction((String) this.source, 3);
        return CryptoViewModel.updateBatchItem(model, (FileBatchState) fileBatchState, index, postChecking);
    	default:
		  	// A signed file was picked for the verify pair at this index
		  	final Context context = (Context) this.source;
		  	final Uri uri = (Uri) fileBatchState;
		  	// A null Uri leaves the state untouched.
		  	if (uri != null) {
		  		final String filename = (String) EncryptComposables.getFileInfo(context, uri).a;
		  		final String lastFileComponent = uri.getLastPathSegment();
					String flft = ((lastFileComponent != null) ? pb.l_2.d1(lastFileComponent, '/', lastFileComponent) : null);
					String wrn = flft;
					if(wrn == null) {
						wrn = "file";
					}
					// The name is chosen in this order: the name from getFileInfo, then one
					// derived from the last path segment, then "file".
					if(filename != null) {
						wrn = filename;
					}
					
					ub.r0_2 x = model.inputState;
					List pairs = ((DecryptUiState) x.getValue()).verifyPairs;
					VerifyPairRow row = (VerifyPairRow) CollectionUtils.getOrNull(this.index, pairs);
					// A row is updated only if it exists and already has signature bytes. An index
					// past the end gives null from getOrNull, and nothing happens.
					if((row != null) && (row.signatureBytes != null)) {
						DecryptUiState st = (DecryptUiState) x.getValue();
						ArrayList nl = CollectionUtils.toMutableList(pairs);
						nl.set(this.index, VerifyPairRow.copyWith$default(row, wrn, uri, null, true, 3));
						x.m(null,
								DecryptUiState.copy$default(st, null, null, null, null, null, null, false, false, null, false, null,
								null, null, false, null, null, false, null, null, false, null, null, null, false,
								null, null, false, null, null, null, null, null, null, null, null, null, null, 0L,
								0L, null, false, null, null, null, null, null, null, false, nl, -257, 65535));
						// The counter is read after the state update and passed to the
						// ClipboardClearer together with the index.
						int operationCounter = model.operationCounter;
						rb.b0_2.v(androidx.lifecycle.w0_2.j(model), null, null,
								new ClipboardClearer(model, this.index, operationCounter, null), 3);
					}
				}
				return Unit.INSTANCE;
		}
	}
}

/*
 * Shows AlertDialogHelper's choice dialog in a fresh Robolectric activity and records, in order,
 * each boolean its ResultListener reports. With icon type 2 the negative and positive buttons
 * answer false and true. Type 1 shows a visible neutral button and a hidden negative one.
 * Dismissing without a button reports true for type 1 and false for type 2.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The alert and choice dialogs report the user's answer to their ResultListener. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogHelperTest {
    /**
     * Shared by every dialog a test opens, so the order of the entries is the order of the
     * answers.
     */
    private final List<Boolean> answers = new ArrayList<Boolean>();

    /**
     * Each call builds a new activity and helper, so two dialogs in one test report separately
     * into answers.
     */
    private AlertDialogHelper dialog(int iconType) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogHelper helper = new AlertDialogHelper(activity);
        helper.setTitle("Error code 1001");
        helper.setMessage("Unexpected error");
        helper.setIconType(iconType);
        helper.setListener(new AlertDialogHelper.ResultListener() {
            @Override
            public void onResult(boolean yesOrOk) {
                answers.add(yesOrOk);
            }
        });
        helper.showChoiceDialog();
        return helper;
    }

    @Test
    public void questionDialogAnswersYesAndNo() {
        AlertDialogHelper helper = dialog(2);
        assertTrue(helper.dialog.isShowing());
        helper.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idled after each click so that any posted result reaches answers before the next dialog
        // opens.
        ShadowLooper.idleMainLooper();
        helper = dialog(2);
        helper.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0));
        assertEquals(Boolean.TRUE, answers.get(1));
    }

    @Test
    public void cancellingCountsAsNoOnlyForQuestions() {
        // dismiss(false) closes each dialog without a button: the first answer comes from type 1,
        // the second from type 2.
        dialog(1).dismiss(false);
        dialog(2).dismiss(false);
        assertEquals(Boolean.TRUE, answers.get(0));
        assertEquals(Boolean.FALSE, answers.get(1));
    }

    @Test
    public void infoDialogHasOnlyTheOkButton() {
        // Type 1 must show the neutral button and hide the negative one.
        AlertDialog shown = dialog(1).dialog;
        assertEquals(android.view.View.VISIBLE, shown.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(android.view.View.GONE, shown.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}

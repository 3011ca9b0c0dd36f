/*
 * Asks Google Play for an in-app review prompt in two asynchronous steps: requestReviewFlow
 * obtains a ReviewInfo, and only on success is that passed to launchReviewFlow with the given
 * activity. With isFake set, the Play testing FakeReviewManager is used and a toast takes the
 * place of the launch. A failed request prints the ReviewException error code.
 */
package com.norvivo.nfi;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.util.Objects;

public class AppReviewManager {
    public static void requestReview(Context context, Activity activity, Boolean isFake) {
        // isFake is read again inside the callback, so the manager chosen here and the branch
        // taken later always match.
        ReviewManager manager = isFake ? new FakeReviewManager(context) : ReviewManagerFactory.create(context);

        // Pre-Request the review flow
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                // Launch the review flow and pass the ReviewInfo
                if (isFake) {
                    Toast.makeText(context, "Fake Review Success", Toast.LENGTH_SHORT).show();
                } else {
                    // The ReviewInfo from the first step is needed here, so the launch cannot
                    // happen before that step succeeds.
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(task1 -> {
                        // task1 is not inspected, so this message prints whatever the flow's
                        // outcome.
                        System.out.println("Review flow completed successfully.");
                    });
                }
            } else {
                // Handle errors
                int errorCode = ((ReviewException) Objects.requireNonNull(task.getException())).getErrorCode();
                System.out.println("Error during review flow: " + errorCode);
            }
        });
    }
}

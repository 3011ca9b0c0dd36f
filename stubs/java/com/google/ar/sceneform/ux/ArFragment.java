/*
 * Stand-in for ARCore / Sceneform (com.google.ar:core, com.google.ar.sceneform), which Maven
 * Central does not serve and which need a camera and a GPU renderer. This plain stand-in keeps the
 * scene graph and the values set on it; no camera frame ever arrives, so nothing is tracked.
 * Only the members the runtime calls.
 */
package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;

public class ArFragment extends Fragment {
    private ArSceneView sceneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sceneView = new ArSceneView(inflater.getContext());
        return sceneView;
    }

    public ArSceneView getArSceneView() {
        if (sceneView == null && getContext() != null) {
            sceneView = new ArSceneView(getContext());
        }
        return sceneView;
    }

    protected Config getSessionConfiguration(Session session) {
        return new Config();
    }

    /** Called for each camera frame; the stand-in has no camera, so only the caller runs it. */
    public void onUpdate(FrameTime frameTime) {
    }
}

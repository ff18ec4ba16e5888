// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the camera scan screen; there is no camera here, so an empty view that never reports a scan.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Scanning would resume here after a result; without a camera there is nothing to resume. */
    public void continuePreview() {
    }
}

/*
 * Sets up camera scanning inside a fragment. onCreateView inflates the layout, and initViews then
 * finds the PreviewView, builds the scanner and tries to start the camera. The scanner takes the
 * subclass's analyzer and reports results to this fragment. If camera permission is missing, it is
 * requested, and onRequestPermissionsResult either retries the start or finishes the host
 * activity. The scanner field is the shared state: toggling the torch and releasing the camera
 * both act on it and do nothing while it is null.
 */
package com.king.mlkit.vision.camera;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import analyze.Analyzer;
import util.Logger;
import util.PermissionHelper;

public abstract class BaseCameraScanFragment<T> extends Fragment implements CameraScanner.ScanResultListener<T> {

    /**
     * Links the request made in startScanIfPermitted to the check in onRequestPermissionsResult;
     * results carrying any other code are ignored here.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 0x86;
    public PreviewView previewView;
    /**
     * Optional; when set, its selected state follows the torch after each toggle, and nothing in
     * this class assigns it.
     */
    public View torchView;
    private CameraScanner<T> scanner;
    private View scanView;


    private void releaseCamera() {
        if (null != scanner) {
            scanner.release();
        }
    }

    /**
     * 创建扫码管理器
     *
     * @param previewView {@link PreviewView}
     * @return 返回{@link CameraScanner}
     */
    public CameraScanner<T> createScanner(PreviewView previewView) {
        // Subclasses can override this to supply a different CameraScanner; initScanner is the
        // only caller here.
        return new CameraXScanner<>(this, previewView);
    }

    @NonNull
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment returns this view from onCreateView and lets
        // the framework add it to the container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Nullable
    public abstract Analyzer<T> createAnalyzer();

    public CameraScanner<T> getScanner() {
        return scanner;
    }

    @Override
    public void onScanFailure() {
        ScanResultHelper.onScanFailure(this);
    }

    public int getLayoutId() {
        return R.layout.ml_camera_scan;
    }

    public int getPreviewViewId() {
        return R.id.previewView;
    }

    public View getScanView() {
        return scanView;
    }

    public void initScanner() {
        // previewView must already be found, so this runs after the lookup in initViews; the
        // chained setters return the scanner, which is what gets stored.
        scanner = createScanner(previewView)
                .setAnalyzer(createAnalyzer())
                .setScanResultListener(this);
    }

    public void initViews() {
        // Looks inside scanView, so this must run after the inflation in onCreateView.
        previewView = scanView.findViewById(getPreviewViewId());
        initScanner();
        startScanIfPermitted();
    }

    public void onTorchClick() {
        toggleTorch();
    }

    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionHelper.isPermissionGranted(Manifest.permission.CAMERA, permissions, grantResults)) {
            startScanIfPermitted();
        } else {
            // A denial closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldInflateLayout(getLayoutId())) {
            scanView = inflateView(inflater, container);
        }
        initViews();
        return scanView;
    }

    @Override
    public void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            onPermissionResult(permissions, grantResults);
        }
    }

    public boolean shouldInflateLayout(@LayoutRes int layoutId) {
        return true;
    }

    public void startScanIfPermitted() {
        if (null != scanner) {
            // With permission the camera starts at once; otherwise the request's callback leads
            // back into this method.
            if (PermissionHelper.checkPermission(getContext(), Manifest.permission.CAMERA)) {
                scanner.startCamera();
            } else {
                Logger.log("checkPermissionResult != PERMISSION_GRANTED");
                PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA_PERMISSION);
            }
        }
    }

    /**
     * 控制手电筒
     */
    public void toggleTorch() {
        if (scanner != null) {
            // Example: with the torch off, isTorchEnabled is false, so enableTorch(true) is called
            // and torchView becomes selected.
            boolean torchEnabled = scanner.isTorchEnabled();
            scanner.enableTorch(!torchEnabled);
            if (null != torchView) {
                torchView.setSelected(!torchEnabled);
            }
        }
    }
}

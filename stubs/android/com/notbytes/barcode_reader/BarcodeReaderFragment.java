// Stands for the notbytes barcode reader (com.notbytes.barcode_reader), which no registry serves.
// It is a camera scanner; there is no camera here, so it shows no preview and a scanned code
// arrives through deliverScan(Barcode), which reports it to the listener as a scan would.
package com.notbytes.barcode_reader;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.google.android.gms.vision.barcode.Barcode;
import java.util.List;

public class BarcodeReaderFragment extends Fragment {
    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);
        void onScannedMultiple(List<Barcode> barcodes);
        void onBitmapScanned(SparseArray<Barcode> sparseArray);
        void onScanError(String errorMessage);
        void onCameraPermissionDenied();
    }

    private BarcodeReaderListener listener;
    private boolean useFlash;
    private boolean paused;
    private ToneGenerator tone;

    /** Autofocus and the scan overlay belong to the camera preview, which does not exist here. */
    public static BarcodeReaderFragment newInstance(boolean autoFocus, boolean useFlash, int scanOverlayVisibleStatus) {
        BarcodeReaderFragment fragment = new BarcodeReaderFragment();
        fragment.useFlash = useFlash;
        return fragment;
    }

    public void setListener(BarcodeReaderListener listener) { this.listener = listener; }

    public void setUseFlash(boolean useFlash) { this.useFlash = useFlash; }

    public boolean isUseFlash() { return useFlash; }

    public void pauseScanning() { paused = true; }

    public void resumeScanning() { paused = false; }

    public boolean isPaused() { return paused; }

    public void playBeep() {
        if (tone == null) tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    /** A code read while scanning runs goes to the listener; while paused it is dropped. */
    public void deliverScan(Barcode barcode) {
        if (!paused && listener != null) listener.onScanned(barcode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tone != null) tone.release();
    }
}

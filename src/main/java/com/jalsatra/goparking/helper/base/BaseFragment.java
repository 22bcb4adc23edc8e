/*
 * Base for fragments that bundles four helpers (UI, function, message and fragment) plus a
 * promotion API service, all built from the host Activity in onAttach, and one shared progress
 * HUD. onAttach must run before any of the forwarding methods, since they call helper fields that
 * are null until then. Each of the four show methods dismisses the HUD still held in hud before
 * creating a new one, so at most one HUD is tracked at a time. dismissLoadingDialog clears it.
 */
package com.jalsatra.goparking.helper.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalsatra.goparking.helper.listener.DialogInputListener;
import com.jalsatra.goparking.helper.rest.api.GvcPromotion;
import com.jalsatra.goparking.helper.rest.client.ApiClientPromotion;
import com.weldevel.jomvalet.base.helper.FragmentHelper;
import com.weldevel.jomvalet.base.helper.FunctionHelper;
import com.weldevel.jomvalet.base.helper.MessageHelper;
import com.weldevel.jomvalet.base.helper.UIHelper;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class BaseFragment extends Fragment {

    /**
     * The HUD currently shown, or null. Each show method replaces it and dismissLoadingDialog
     * clears it.
     */
    public KProgressHUD hud;

    /**
     * Service for the GvcPromotion interface, created in onAttach from ApiClientPromotion's
     * client. It is null before attach.
     */
    public GvcPromotion apiPromotion;

    /**
     * Evaluated per instance with getClass(), so log lines name the concrete subclass rather than
     * BaseFragment.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Host context stored in onAttach. showLoadingDialog and showLoadingDialogWithText build their
     * HUD from it, while the other two show methods use getActivity().
     */
    Context context;
    UIHelper uiHelper;
    FragmentHelper fragmentHelper;
    FunctionHelper functionHelper;
    MessageHelper messageHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Every helper casts the context to Activity. If the host is not an Activity, the first
        // cast throws, the catch only logs, and neither the four helpers nor apiPromotion are set
        // by this method.
        try {
            uiHelper = new UIHelper((Activity) context);
            functionHelper = new FunctionHelper((Activity) context);
            messageHelper = new MessageHelper((Activity) context);
            fragmentHelper = new FragmentHelper((Activity) context);


            apiPromotion = ApiClientPromotion.getApiClient(context).create(GvcPromotion.class);

        } catch (ClassCastException e) {
            Log.e(TAG, "Error in retrieving data. Please try again");
        }
    }

    /**
     * Shows a spinner with no label that cannot be cancelled, dimming the screen behind it by 0.5.
     */
    public void showLoadingDialog() {
        // Dismissing first keeps an earlier HUD from staying on screen once the field no longer
        // refers to it.
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }

        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
    }

    public void showLoadingDialogWithText(String title, String message) {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }

        // A null message drops the details line; title is shown either way.
        if (message != null) {
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDetailsLabel(message)
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();
        } else {
            hud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

        }
    }

    /**
     * Differs from showLoadingDialogWithText in two ways: setCancellable(true) lets the user
     * cancel it, and it is built from getActivity(), so the fragment must be attached.
     */
    public void showCancelableLoadingDialog(String title, String message) {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }

        if (message != null) {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDetailsLabel(message)
                    .setCancellable(true)
                    .setDimAmount(0.5f)
                    .show();
        } else {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDimAmount(0.5f)
                    .setCancellable(true)
                    .show();

        }
    }

    /**
     * Like showLoadingDialogWithText but without setDimAmount, which leaves the dimming at the
     * library's default.
     */
    public void showLoadingDialogWithoutDim(String title, String message) {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }

        if (message != null) {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setDetailsLabel(message)
                    .setCancellable(false)
                    .show();
        } else {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(title)
                    .setCancellable(false)
                    .show();

        }
    }

    /**
     * With no HUD held, hud.dismiss() throws NullPointerException, which is caught and logged
     * instead of propagating. hud is set to null only when dismiss succeeds.
     */
    public void dismissLoadingDialog() {
        try {
            hud.dismiss();
            hud = null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void setStatusBar(int colorID) {
        uiHelper.setStatusBar(colorID);
    }

    public void setStatusBarTransparent() {
        uiHelper.setStatusBarTransparent();
    }

    public void setPaddingTopBelowStatusBar(View view) {
        uiHelper.setPaddingTopBelowStatusBar(view);
    }

    public void setViewAsStatusBarHeight(View view) {
        uiHelper.setViewAsStatusBarHeight(view);
    }

    public void loadImage(String url, ImageView imageView) {
        fragmentHelper.loadImage(url, imageView);
    }

    /**
     * Uses the Context passed in, not the stored field.
     */
    public int getHeight(Context context) {
        return functionHelper.getHeight(context);
    }

    public void startActivityWithoutCloseCurrent(Class classPath) {
        functionHelper.startActivityWithoutCloseCurrent(classPath);
    }

    public boolean isEmailValid(String email) {
        return functionHelper.isEmailValid(email);
    }

    public void hideKeyboard(View view) {
        functionHelper.hideKeyboard(view);
    }

    public String getEditText(EditText editText) {
        return functionHelper.getEditText(editText);
    }

    public int getWidth(Context context) {
        return functionHelper.getWidth(context);
    }

    public float convertDpToPixel(float dp, Context context) {
        return functionHelper.convertDpToPixel(dp, context);
    }

    public void showDialogFragment(FragmentManager fragmentManager, String dialogTag, DialogFragment myDialogFragment) {
        functionHelper.showDialogFragment(fragmentManager, dialogTag, myDialogFragment);
    }

    public void toastShort(String message) {
        messageHelper.toastShort(message);
    }

    public void toastShortWithGravity(String message, int gravity) {
        messageHelper.toastShortWithGravity(message, gravity);
    }

    public void toastLongWithGravity(String message, int gravity) {
        messageHelper.toastLongWithGravity(message, gravity);
    }

    /**
     * Uses getChildFragmentManager, so the fragment is placed in a container inside this
     * fragment's view rather than in the activity's.
     */
    public void loadFragment(Fragment fragmentClass, String tag, int containerID) {
        fragmentHelper.loadFragment(getChildFragmentManager(), fragmentClass, tag, containerID);
    }

    /**
     * Pops from the child fragment manager, matching loadFragment and initFragment.
     */
    public void popFragment() {
        fragmentHelper.popFragment(getChildFragmentManager());
    }

    public void initFragment(Fragment fragmentClass, int containerID) {
        fragmentHelper.initFragment(getChildFragmentManager(), fragmentClass, containerID);
    }

    /**
     * Inflates without attaching, so the caller returns or adds the view itself. The cast requires
     * the layout's root to be a ViewGroup.
     */
    public ViewGroup getRootView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutRes) {
        return (ViewGroup) inflater.inflate(layoutRes, container, false);
    }

    public String getDeviceId() {
        return functionHelper.getDeviceID();
    }

    public String getBase64String(Bitmap bmp) {
        return functionHelper.getBase64String(bmp);
    }

    /**
     * Forwards to messageHelper.showDialogInput with hint moved ahead of inputType, so the
     * helper's argument order differs from this method's.
     */
    public void showDialogInput(
            String title,
            String message,
            String yesBtn,
            String noBtn,
            int inputType,
            String defaultInput,
            String hint,
            DialogInputListener.OnItemClickListener listener) {

        messageHelper.showDialogInput(title, message, yesBtn, noBtn, hint, inputType, defaultInput, listener);

    }

    /**
     * Forwards to showDialogYesNo, passing text1 and text2 through in the same order.
     */
    public void showDialogTwoButton(String title, String message, String text1, String text2, DialogInterface.OnClickListener listener) {
        messageHelper.showDialogYesNo(title, message, text1, text2, listener);
    }

    /**
     * Forwards to showDialogOk with text1 as the single extra label and the listener unchanged.
     */
    public void showDialogOneButton(String title, String message, String text1, DialogInterface.OnClickListener listener) {
        messageHelper.showDialogOk(title, message, text1, listener);
    }

    /**
     * Delegates fully to functionHelper, which applies both patterns and handles any input that
     * fails to parse.
     */
    public String parseDateTime(String date, String inputPattern, String outputPattern) {
        return functionHelper.parseDateTime(date, inputPattern, outputPattern);
    }
}

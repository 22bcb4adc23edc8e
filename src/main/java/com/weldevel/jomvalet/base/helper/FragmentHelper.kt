/*
 * Manages fragments in one container and loads images. initFragment places the first fragment
 * without a back-stack entry. loadFragment then adds each later fragment over the hidden current
 * one, with slide animations and a back-stack entry, and popFragment reverses that. loadImage
 * loads a URL into an ImageView with Picasso, showing the logo drawable if loading fails.
 */
package com.weldevel.jomvalet.base.helper

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalsatra.goparking.R
import com.squareup.picasso.Picasso

class FragmentHelper(internal var activity: Activity) {

    /**
     * Requires a fragment already in containerId, usually from initFragment, because the hide call
     * throws on null.
     */
    fun loadFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String, containerId: Int) {

        val currentFragment = fragmentManager.findFragmentById(containerId)
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left)
        fragmentTransaction.add(containerId, fragment)
        // Keep the previous fragment alive but hidden so it can be restored from the back stack
        fragmentTransaction.hide(currentFragment!!)
        // The tag names the back-stack entry; the fragment itself is added untagged.
        fragmentTransaction.addToBackStack(tag)
        fragmentTransaction.commit()
    }

    fun popFragment(fragmentManager: FragmentManager) {
        // On an empty stack this does nothing, so the root fragment stays.
        if (fragmentManager.backStackEntryCount > 0) {
            // Runs the pop synchronously, so the hidden fragment is visible again before this
            // returns.
            fragmentManager.popBackStackImmediate()
        }
    }

    fun initFragment(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int) {

        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(containerId, fragment)
        fragmentTransaction.commit()
    }

    fun loadImage(imgUrl: String, iv: ImageView) {
        Picasso.get().load(imgUrl)
                .error(AppCompatResources.getDrawable(activity, R.drawable.logo_short)!!)
                .into(iv)
    }
}

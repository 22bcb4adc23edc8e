/*
 * Lets the user pick an issue category loaded from the parking API and submit a description for it
 * as a new case. onCreate starts the load at once. getIssues stores the list in cases and
 * preselects the first entry, and the bottom-sheet picker and submitCase then index into it
 * through selectedCase. While selectedCase is still -1, both buttons reload the list instead, so
 * cases is only indexed after a non-empty list has arrived. A successful submission shows a
 * confirmation dialog whose positive button closes the screen.
 */
package com.jalsatra.goparking.ui.support

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import com.jalsatra.goparking.R
import com.jalsatra.goparking.databinding.ActivityComplaintBinding
import com.jalsatra.goparking.helper.base.BaseActivity
import com.jalsatra.goparking.helper.model.parking.CaseModel
import com.jalsatra.goparking.helper.model.parking.SubmitCaseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComplaintActivity : BaseActivity() {

    /**
     * -1 means no case list has loaded yet. A successful load of a non-empty list sets it to 0, and
     * after that it indexes into cases.
     */
    var selectedCase = -1
    /**
     * Assigned only in a successful getIssues response. Reading it earlier would throw because it
     * is lateinit, and the selectedCase checks stand in front of every read.
     */
    lateinit var cases: ArrayList<CaseModel.Case>
    lateinit var binding: ActivityComplaintBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityComplaintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fetch is asynchronous, so the listeners are wired immediately, and a tap before the
        // response arrives still sees selectedCase at -1.
        getIssues()
        initListener()
    }

    private fun initListener() {
        binding.toolbar.pageTitle.text = "Complaint"
        binding.toolbar.leftIcon.setOnClickListener { onBackPressed() }
        binding.btnIssue.setOnClickListener {
            // Until a list has loaded, the issue button fetches it again instead of opening the
            // picker, and submit does the same.
            if (selectedCase == -1) {
                getIssues()
            } else {
                displayPopup()
            }
        }
        binding.btnSubmit.setOnClickListener {
            // Whitespace-only text counts as empty. This check runs before the list check, so an
            // empty description shows the error even when no list has loaded yet.
            if (binding.etxtDescription.text.toString().trim() == "") {
                showDialogOneButton(
                    "Error",
                    "Please enter description",
                    "Dismiss"
                ) { dialog, which -> }
            } else if (selectedCase == -1) {
                getIssues()
            } else {
                submitCase()
            }
        }
    }

    /**
     * Labels are built in the same order as cases, so the position the bottom sheet returns
     * indexes cases directly. The current selection is passed in so the picker can mark it. Every
     * case needs a non-null title, or building the labels throws.
     */
    fun displayPopup() {


        val options = ArrayList<String>()
        for (aCase in cases) {
            options.add(aCase.title!!)
        }

        showBottomSheet(
            this.getString(R.string.picker_choose_issue),
            options,
            selectedCase
        ) { mBottomSheetDialog, position ->
            selectedCase = position
            binding.tvName.text = cases[selectedCase].title
            mBottomSheetDialog?.dismiss()
        }
    }

    private fun getIssues() {
        showLoadingDialog()
        // Each call shows a loading dialog that both callbacks dismiss. A non-successful HTTP
        // status only dismisses it and leaves cases and selectedCase as they were.
        getApiParking().cases.enqueue(object : Callback<CaseModel> {
            override fun onResponse(call: Call<CaseModel>, response: Response<CaseModel>) {
                dismissLoadingDialog()
                if (response.isSuccessful) {
                    // A successful load preselects the first case, if any, and shows its title.
                    cases = response.body()?.cases!!
                    if (cases.isNotEmpty()) {
                        selectedCase = 0
                        binding.tvName.text = cases[selectedCase].title
                    }

                }
            }

            // Shows the throwable's message, or the generic internet error string when the message
            // is null or empty.
            override fun onFailure(call: Call<CaseModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) toastShort(t.message) else toastShort(
                    getString(
                        R.string.label_internet_error
                    )
                )
            }
        })
    }

    private fun submitCase() {
        showLoadingDialog()
        // Sends the id of the selected case with the description as typed. Only the emptiness
        // check trims it.
        getApiParking().submitCase(
            cases[selectedCase].id,
            binding.etxtDescription.text.toString()
        ).enqueue(object : Callback<SubmitCaseModel> {
            override fun onResponse(
                call: Call<SubmitCaseModel>,
                response: Response<SubmitCaseModel>
            ) {
                dismissLoadingDialog()
                // On a non-successful status the loader is dismissed without any message and the
                // screen stays open.
                if (response.isSuccessful) {
                    showDialogOneButton(
                        "Success",
                        "New case is submitted",
                        "Okay"
                    ) { dialog: DialogInterface?, which: Int ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<SubmitCaseModel>, t: Throwable) {
                dismissLoadingDialog()
                Log.e("ex", t.message.orEmpty())
                if (!t.message.isNullOrEmpty()) toastShort(t.message) else toastShort(
                    getString(
                        R.string.label_internet_error
                    )
                )
            }
        })
    }

}

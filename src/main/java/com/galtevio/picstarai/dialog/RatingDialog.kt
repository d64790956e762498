/*
 * Five-star rating dialog that cannot be cancelled by the back key or an outside touch; only the
 * close icon or a submit outcome dismisses it. Star taps set rating, change the title and text,
 * and redraw the stars. Submit then branches on rating. A rating of 4 or more opens the store
 * page, records the rating in Cached and sets rateButtonClicked. A rating of 1 to 3 opens an email
 * composer. A rating of 0 shakes the star bar and keeps the dialog open.
 */
package com.galtevio.picstarai.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.galtevio.picstarai.R
import com.galtevio.picstarai.ads.Cached
import com.galtevio.picstarai.databinding.DialogRatingAppBinding
import com.galtevio.picstarai.utils.Config

class RatingDialog(activity: Activity) : Dialog(activity),
    View.OnClickListener {
    private val activity: Activity
    /**
     * 0 means no star chosen yet; star taps set it to 1 to 5.
     */
    private var rating = 0
    /**
     * Index i holds star i + 1; the slots are filled in setupViews before any redraw reads them.
     */
    private val stars = arrayOfNulls<ImageView>(5)

    /**
     * Inflated during construction, so the views exist when init calls setContentView.
     */
    var binding = DialogRatingAppBinding.inflate(layoutInflater)


    init {

        setContentView(binding.root)

        // Blocks back-key and outside-touch dismissal.
        setCancelable(false)

        val window = getWindow()
        if (window != null) {
            // 设置背景为透明，避免显示默认的 Dialog 背景
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 设置 Dialog 宽度为屏幕宽度，高度为自适应
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置 Dialog 居中
            window.setGravity(Gravity.CENTER)
        } else {
            Log.e("tag", "Window is null")
        }

        this.activity = activity

        setupViews()
    }

    private var rateButtonClicked = false

    /**
     * Becomes true only through the store branch of handleSubmit, so a close-icon dismissal or the
     * email branch leaves it false.
     */
    fun wasRateButtonClicked(): Boolean {
        return rateButtonClicked
    }

    private fun setupViews() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvSubmit.setOnClickListener(this)
        binding.iStar1.setOnClickListener(this)
        binding.iStar2.setOnClickListener(this)
        binding.iStar3.setOnClickListener(this)
        binding.iStar4.setOnClickListener(this)
        binding.iStar5.setOnClickListener(this)

        stars[0] = binding.iStar1
        stars[1] = binding.iStar2
        stars[2] = binding.iStar3
        stars[3] = binding.iStar4
        stars[4] = binding.iStar5

        val animation =
            AnimationUtils.loadAnimation(getContext(), R.anim.shake)
        binding.eRatingBar.startAnimation(animation)
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.tvSubmit) {
            handleSubmit()
        } else if (id == R.id.iStar1) {
            // Stars 1 to 3 share one title and text; stars 4 and 5 share another, matching the
            // threshold of 4 in handleSubmit.
            updateRating(1, R.string.rating_title_1, R.string.rating_text_1)
        } else if (id == R.id.iStar2) {
            updateRating(2, R.string.rating_title_1, R.string.rating_text_1)
        } else if (id == R.id.iStar3) {
            updateRating(3, R.string.rating_title_1, R.string.rating_text_1)
        } else if (id == R.id.iStar4) {
            updateRating(4, R.string.rating_title_2, R.string.rating_text_4)
        } else if (id == R.id.iStar5) {
            updateRating(5, R.string.rating_title_2, R.string.rating_text_4)
        }
    }

    private fun updateRating(ratingValue: Int, titleResId: Int, rateResId: Int) {
        rating = ratingValue
        binding.tvTitle.setText(titleResId)
        binding.tvRate.setText(rateResId)
        setStarBar()
    }

    private fun handleSubmit() {
        // For example, rating 4 or 5 takes this branch; rating 3 falls to the email branch.
        if (rating >= 4) {

            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getApplicationInfo().packageName)
                )
            )

            // Only this branch stores hasRated; the email branch leaves the stored flag unchanged.
            Cached.setHasRated(activity, true)
            rateButtonClicked = true
            dismiss()
        } else if (rating > 0) {
            val i = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; if none is
            // installed, startActivity throws ActivityNotFoundException and a toast is shown
            // instead.
            i.setData(Uri.parse("mailto:"))
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(activity.getString(R.string.contact_email)))
            i.putExtra(Intent.EXTRA_TEXT, "")
            i.putExtra(
                Intent.EXTRA_SUBJECT,
                activity.getString(R.string.app_name)
            )
            try {
                activity.startActivity(i)
            } catch (e: ActivityNotFoundException) {
                Config.showToast(activity, activity.getString(R.string.error_occ))
            }
            // The dialog closes whether or not an email app was opened.
            dismiss()
        } else {
            // With rating 0 the dialog stays open, and the shake prompts the user to pick a star
            // first.
            val animation =
                AnimationUtils.loadAnimation(activity, R.anim.shake)
            binding.eRatingBar.startAnimation(animation)
        }
    }

    private fun setStarBar() {
        // With rating 3, indices 0 to 2 show ic_star_on and indices 3 and 4 show ic_star_off.
        for (i in stars.indices) {
            stars[i]?.setImageResource(
                if (i < rating) R.drawable.ic_star_on else R.drawable.ic_star_off
            )
        }
        // The label follows the same threshold as handleSubmit: below 4, including 0, it reads as
        // feedback; from 4 up it reads as submit.
        binding.tvSubmit.setText(if (rating < 4) R.string.feedback else R.string.Submit)
    }
}
